/*
 * Sets or clears the stored balance: null removes the key, so readers then find no balance.
 */
package com.cyrelor.repository.datasource.local

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.setBalance(balance: Int?) {
    if (balance == null) {
        remove(CurrentUserLocalDataSource.KEY_BALANCE)
    } else {
        this[CurrentUserLocalDataSource.KEY_BALANCE] = balance
    }
}
