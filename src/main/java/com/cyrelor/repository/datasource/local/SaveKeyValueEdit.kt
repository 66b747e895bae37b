/*
 * Wraps one string key and its value as an edit step to apply to a MutablePreferences.
 */
package com.cyrelor.repository.datasource.local

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * 添加进 editor
 */
internal class SaveKeyValueEdit(
    private val value: String?,
    private val key: Preferences.Key<String>
) {
    suspend operator fun invoke(mutablePreferences: MutablePreferences) {
        // A null or empty value removes the key, so an empty string is never stored.
        if (value.isNullOrEmpty()) {
            mutablePreferences.remove(key)
        } else {
            mutablePreferences[key] = value
        }
    }
}
