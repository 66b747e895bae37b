/*
 * Holds one shared lenient Gson that skips inner-class serialization and converts Date through
 * UnixTimestampAdapter.
 */
package com.cyrelor.repository.network.gson

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.util.Date

object GSON {

    val gson: Gson = GsonBuilder()
            .disableInnerClassSerialization()
            .registerTypeAdapter(Date::class.java, UnixTimestampAdapter())
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .setLenient()
            .create()
}
