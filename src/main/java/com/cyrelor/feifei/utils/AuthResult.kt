/*
 * Holds one authentication response and classifies it by comparing the code string, token and
 * vendor name against fixed values.
 */
package com.cyrelor.feifei.utils

data class AuthResult(
    val carrierFailedResultData: String,
    val code: String,
    val msg: String?,
    val requestCode: Int,
    val requestId: String,
    val token: String?,
    val vendorName: String
) {
    /**
     * Both conditions must hold, so a matching code with a null or blank token still gives false.
     */
    fun hasLoginToken(): Boolean = ((code == "600000") && (!token.isNullOrBlank()))

    fun authPageOpened(): Boolean {
        return code == "600001"
    }

    fun otherLogin(): Boolean = code == "700001"
    fun userCanceled(): Boolean = code == "700000"
    fun unknownVendor(): Boolean = (code == "600009" || code=="600007" || vendorName == "unknown")

}
