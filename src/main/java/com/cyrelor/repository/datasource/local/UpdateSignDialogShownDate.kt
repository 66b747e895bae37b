/*
 * Stores the sign dialog date string as given, with no format check.
 */
package com.cyrelor.repository.datasource.local

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.updateSignDialogShownDate(date: String) {
    this[AppDataSourceImpl.KEY_SIGN_DIALOG_SHOWN_DATE] = date
}
