/*
 * Marks the privacy key true; there is no parameter to unset it.
 */
package com.cyrelor.repository.datasource.local

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.updatePrivacyShow() {
    this[AppDataSourceImpl.KEY_PRIVACY] = true
}
