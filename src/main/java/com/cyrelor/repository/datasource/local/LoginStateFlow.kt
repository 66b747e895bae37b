/*
 * Turns each preferences snapshot into a login status, based on whether a token is stored and on
 * the guest flag.
 */
package com.cyrelor.repository.datasource.local

import androidx.datastore.preferences.core.Preferences
import com.cyrelor.repository.datasource.LoginStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 根据当前状态确定是否已经登录成功
 */
internal class LoginStateFlow(private val upstream: Flow<Preferences>) : Flow<LoginStatus> {
    override suspend fun collect(collector: FlowCollector<LoginStatus>) {
        upstream.collect {
            val isGuest = it[CurrentUserLocalDataSource.KEY_GUEST]
            val status = if (it[CurrentUserLocalDataSource.KEY_TOKEN] == null) LoginStatus.None else {
                // A stored token with no guest flag counts as a guest login, so only an explicit
                // false gives PhoneLogin.
                if (isGuest == null || isGuest) {
                    LoginStatus.GuestLogin
                } else {
                    LoginStatus.PhoneLogin
                }
            }
            collector.emit(status)
        }
    }
}
