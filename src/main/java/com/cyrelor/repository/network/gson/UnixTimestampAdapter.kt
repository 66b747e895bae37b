/*
 * Converts between JSON numbers counting seconds since the epoch and Date values, with JSON null
 * for a missing date.
 */
package com.cyrelor.repository.network.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.util.Date

class UnixTimestampAdapter : TypeAdapter<Date>() {

    override fun read(`in`: JsonReader): Date? {
        if (`in`.peek() == JsonToken.NULL) {
            `in`.nextNull()
            return null
        }
        val timestamp = `in`.nextLong()
        // Zero or negative seconds read as null, so 1700 becomes Date(1700000) in milliseconds.
        return if (timestamp <= 0) null else Date(timestamp * 1000)
    }

    override fun write(out: JsonWriter, date: Date?) {
        if (date == null) {
            out.nullValue()
            return
        }
        out.value(date.time / 1000)
    }

}
