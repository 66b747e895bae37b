/*
 * Four password-change screen states: three singleton objects and an Error that carries an integer
 * code and a nullable message.
 */
package com.cyrelor.feifei.ui.loginv2.viewmodel

sealed interface ChangePasswordUiState {
    object Initial : ChangePasswordUiState

    object Loading : ChangePasswordUiState

    data class Error(
        val code: Int,
        val errorMessage: String?
    ) : ChangePasswordUiState

    object Success : ChangePasswordUiState
}
