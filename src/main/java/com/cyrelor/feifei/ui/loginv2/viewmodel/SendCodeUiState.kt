/*
 * Four states for sending a code: idle, loading, success, or an error with a code and optional
 * message.
 */
package com.cyrelor.feifei.ui.loginv2.viewmodel

sealed interface SendCodeUiState {
    object Initial : SendCodeUiState
    object Loading : SendCodeUiState
    object Success : SendCodeUiState
    data class Error(val code: Int, val errorMessage: String?) : SendCodeUiState
}
