/*
 * Writes the password under the young-mode password key in a preferences edit, replacing any
 * earlier value.
 */
package com.cyrelor.repository.datasource.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setYoungModePassword(password: String) {
    set(AppDataSourceImpl.KEY_YOUNG_MODE_PSW, password)
}
