/*
 * Password-change input: old password, phone and code default to null, while the new password, its
 * confirmation and the type must be given.
 */
package com.cyrelor.feifei.ui.loginv2.viewmodel

internal data class ChangePasswordForm(
    val oldPassword: String? = null,
    val phone: String? = null,
    val code: String? = null,
    val newPassword: String,
    val confirmPassword: String,
    val type: Int
)
