/*
 * Stores the given oaid string, replacing any value already held there.
 */
package com.cyrelor.repository.datasource.local

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.updateOaid(oaid: String) {
    this[AppDataSourceImpl.KEY_OAID] = oaid
}
