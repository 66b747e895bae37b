/*
 * Sets the stored promoter code, or removes the key when given null, so a cleared code does not
 * linger.
 */
package com.cyrelor.repository.datasource.local

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.updatePromoterCode(promoterCode: String?) {
    if (promoterCode == null) {
        remove(CurrentUserLocalDataSource.KEY_PROMOTER_CODE)
    } else {
        this[CurrentUserLocalDataSource.KEY_PROMOTER_CODE] = promoterCode
    }
}
