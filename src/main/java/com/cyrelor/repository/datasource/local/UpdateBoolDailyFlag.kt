/*
 * Marks any given boolean key as true; this function never writes false.
 */
package com.cyrelor.repository.datasource.local

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

suspend fun MutablePreferences.updateBoolDailyFlag(key: Preferences.Key<Boolean>) {
    this[key] = true
}
