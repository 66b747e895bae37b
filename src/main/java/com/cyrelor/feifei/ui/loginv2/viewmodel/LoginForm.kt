/*
 * Holds the entered login fields and converts them into a network request.
 */
package com.cyrelor.feifei.ui.loginv2.viewmodel

import com.cyrelor.repository.network.api.model.user.LoginRequest

internal data class LoginForm(
    val loginType: Int,
    val phone: String,
    val code: String? = null,
    val password: String? = null,
    val agree: Boolean,
){
    fun toLoginRequest(): LoginRequest {
        // loginType and agree are not passed on.
        return LoginRequest(phone, code, password)
    }
}
