/*
 * Stores the young mode flag, overwriting whatever value the key held.
 */
package com.cyrelor.repository.datasource.local

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.updateYoungMode(youngMode: Boolean) {
    this[AppDataSourceImpl.KEY_YOUNG_MODE] = youngMode
}
