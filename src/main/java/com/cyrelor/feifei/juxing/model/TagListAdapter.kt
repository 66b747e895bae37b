package com.cyrelor.feifei.juxing.model

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Reads the drama "tags" field, which the server sends as one comma-separated string ("a,b"),
 * into a list; a JSON array of strings is read element by element. Writes the list back as the
 * comma-separated string. @JsonAdapter makes it null-safe, so JSON null stays null both ways.
 */
class TagListAdapter : TypeAdapter<List<String>>() {
    override fun read(reader: JsonReader): List<String> {
        if (reader.peek() != JsonToken.BEGIN_ARRAY) {
            return reader.nextString().toTagList()
        }
        val tags = mutableListOf<String>()
        reader.beginArray()
        while (reader.hasNext()) {
            tags.addAll(reader.nextString().toTagList())
        }
        reader.endArray()
        return tags
    }

    override fun write(writer: JsonWriter, value: List<String>) {
        writer.value(value.joinToString(","))
    }
}
