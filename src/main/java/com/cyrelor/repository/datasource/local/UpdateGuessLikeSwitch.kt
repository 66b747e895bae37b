/*
 * Stores the guess like switch as given, overwriting any previous setting.
 */
package com.cyrelor.repository.datasource.local

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.updateGuessLikeSwitch(enabled: Boolean) {
    this[AppDataSourceImpl.KEY_GUESS_LIKE_SWITCH] = enabled
}
