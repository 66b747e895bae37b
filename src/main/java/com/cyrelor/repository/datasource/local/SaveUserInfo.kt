/*
 * Writes user info into the current-user preferences, sharing keys with the login save but adding
 * coins and balance and leaving token and guest alone.
 */
package com.cyrelor.repository.datasource.local

import androidx.datastore.preferences.core.MutablePreferences
import com.cyrelor.repository.network.api.model.user.UserInfo

fun MutablePreferences.saveUserInfo(userInfo: UserInfo) {
    this[CurrentUserLocalDataSource.KEY_USER_ID] = userInfo.userId
    userInfo.avatar?.let { this[CurrentUserLocalDataSource.KEY_AVATAR] = it }
    userInfo.userName?.let { this[CurrentUserLocalDataSource.KEY_USER_NAME] = it }
    this[CurrentUserLocalDataSource.KEY_VIP_ID] = userInfo.vipId
    this[CurrentUserLocalDataSource.KEY_VIP_TYPE] = userInfo.vipType
    userInfo.vipExpiredTime?.time?.let {
        this[CurrentUserLocalDataSource.KEY_VIP_EXPIRED_TIME] = it
    }
    this[CurrentUserLocalDataSource.KEY_COINS] = userInfo.coins
    // Balance is stored as an Int via toInt; null keeps the old value, whereas setBalance(null)
    // removes the key.
    userInfo.balance?.let { this[CurrentUserLocalDataSource.KEY_BALANCE] = it.toInt() }
}
