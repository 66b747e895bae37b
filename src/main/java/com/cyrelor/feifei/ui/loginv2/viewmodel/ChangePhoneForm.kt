/*
 * Holds phone-change inputs: new phone and code are required, password and old-phone fields
 * optional.
 */
package com.cyrelor.feifei.ui.loginv2.viewmodel

internal data class ChangePhoneForm(
    val password: String? = null,
    val oldPhone: String? = null,
    val oldPhoneCode: String? = null,
    val newPhone: String,
    val newPhoneCode: String,
    val type: Int
)
