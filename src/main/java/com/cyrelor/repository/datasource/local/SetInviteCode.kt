/*
 * Stores the invite code, overwriting any earlier one; it cannot be cleared here.
 */
package com.cyrelor.repository.datasource.local

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.setInviteCode(inviteCode: String) {
    this[CurrentUserLocalDataSource.KEY_INVITE_CODE] = inviteCode
}
