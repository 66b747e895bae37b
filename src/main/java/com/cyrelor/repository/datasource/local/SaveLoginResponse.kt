/*
 * Copies a login response into DataStore MutablePreferences under the CurrentUserLocalDataSource
 * keys, so it is meant to run inside a preferences edit block.
 */
package com.cyrelor.repository.datasource.local

import androidx.datastore.preferences.core.MutablePreferences
import com.cyrelor.repository.network.api.model.user.LoginResponse

fun MutablePreferences.saveLoginResponse(loginResponse: LoginResponse) {
    this[CurrentUserLocalDataSource.KEY_USER_ID] = loginResponse.userId
    // Nullable fields are written only when present; a null leaves any earlier stored value in
    // place rather than clearing it.
    loginResponse.userName?.let { this[CurrentUserLocalDataSource.KEY_USER_NAME] = it }
    loginResponse.avatar?.let { this[CurrentUserLocalDataSource.KEY_AVATAR] = it }
    this[CurrentUserLocalDataSource.KEY_TOKEN] = loginResponse.token
    this[CurrentUserLocalDataSource.KEY_GUEST] = loginResponse.isGuest
    this[CurrentUserLocalDataSource.KEY_VIP_TYPE] = loginResponse.vipType
    this[CurrentUserLocalDataSource.KEY_VIP_ID] = loginResponse.vipId
    loginResponse.expireTime?.time?.let {
        this[CurrentUserLocalDataSource.KEY_VIP_EXPIRED_TIME] = it
    }
}
