/*
 * Holds registration input and converts it to a LoginRequest, which does not include the agree
 * flag.
 */
package com.cyrelor.feifei.ui.loginv2.viewmodel

import com.cyrelor.repository.network.api.model.user.LoginRequest

internal data class RegisterForm(
    val phone: String,
    val code: String,
    val promoterCode: String?,
    val agree: Boolean,
) {
    fun toLoginRequest(): LoginRequest = LoginRequest(
        phone = phone,
        code = code,
        promoterCode = promoterCode,
    )
}
