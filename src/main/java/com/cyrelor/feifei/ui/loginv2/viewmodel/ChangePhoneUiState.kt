/*
 * Models a phone-change request as not started, in progress, done, or failed with a code and
 * optional message.
 */
package com.cyrelor.feifei.ui.loginv2.viewmodel

sealed interface ChangePhoneUiState {
    object Initial : ChangePhoneUiState
    object Loading : ChangePhoneUiState
    object Success : ChangePhoneUiState
    data class Error(
        val code: Int,
        val errorMessage: String?,
    ) : ChangePhoneUiState
}
