/*
 * Stores the app active flag, replacing any earlier value under that key.
 */
package com.cyrelor.repository.datasource.local

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.updateAppActive(active: Boolean) {
    this[AppDataSourceImpl.KEY_APP_ACTIVE] = active
}
