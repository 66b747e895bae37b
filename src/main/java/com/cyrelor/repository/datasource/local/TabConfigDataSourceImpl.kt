/*
 * Stores the tab list as one JSON string under a single DataStore preferences key and exposes it
 * as flows. Reads fall back to a built-in default list when nothing usable is stored, and emit
 * only visible entries. Each save replaces the whole stored list.
 */
package com.cyrelor.repository.datasource.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.cyrelor.repository.datasource.TabConfigDataSource
import com.cyrelor.repository.network.api.model.TabConfig
import com.cyrelor.repository.network.gson.GSON
import com.cyrelor.repository.toJsonString

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class TabConfigDataSourceImpl(
    private val dataStore: DataStore<Preferences>,
    private val gson: Gson = GSON.gson,
) : TabConfigDataSource {

    companion object {
        private val KEY_TAB_CONFIG = stringPreferencesKey("tab_config")

        private val DEFAULT_CONFIG = listOf(
            TabConfig("short_video", true, true, "首页", "home", false, true),
            TabConfig("drama_home", true, true, "短剧", "short_video", false, true),
            TabConfig("video_home", true, true, "剧集", "movie", false, true)
        )
    }

    override fun getTabConfig(): Flow<List<TabConfig>> = dataStore.data.map { preferences ->
        val json = preferences[KEY_TAB_CONFIG]
        // A missing key and an empty string both select the defaults.
        val config = if (json.isNullOrEmpty()) {
            DEFAULT_CONFIG
        } else {
            // An array that parses to no entries, such as "[]", also falls back to the defaults.
            parseStoredConfig(json).takeIf { it.isNotEmpty() } ?: DEFAULT_CONFIG
        }
        // If every entry is hidden, the defaults are emitted instead, so this flow never yields an
        // empty list.
        config.filter { it.visible }.ifEmpty { DEFAULT_CONFIG }
    }

    override fun hasStoredTabConfig(): Flow<Boolean> = dataStore.data.map { preferences ->
        val json = preferences[KEY_TAB_CONFIG]
        // Only a non-empty value is checked, not its content, so this can be true while
        // getTabConfig still emits the defaults.
        !json.isNullOrEmpty()
    }

    override suspend fun saveTabConfig(config: List<TabConfig>) {
        dataStore.edit { preferences ->
            val json = gson.toJsonString(config)
            preferences[KEY_TAB_CONFIG] = json
        }
    }

    // 数组元素可以是 JSON 对象，也可以是内容为 JSON 对象的字符串
    private fun parseStoredConfig(json: String): List<TabConfig> {
        val rawArray = JsonParser().parse(json).asJsonArray
        return rawArray.map { element ->
            val obj = if (element.isJsonPrimitive && element.asJsonPrimitive.isString) {
                JsonParser().parse(element.asString)
            } else {
                element
            }
            gson.fromJson(obj, TabConfig::class.java)
        }
    }
}
