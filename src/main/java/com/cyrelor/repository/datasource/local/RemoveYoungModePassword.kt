/*
 * Deletes the young-mode password entry from a preferences edit, leaving other keys in place.
 */
package com.cyrelor.repository.datasource.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.removeYoungModePassword() {
    remove(AppDataSourceImpl.KEY_YOUNG_MODE_PSW)
}
