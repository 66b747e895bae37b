/*
 * Unregister states: idle, in progress, done, or failed with an error code and message.
 */
package com.cyrelor.feifei.ui.profile

sealed interface UnregisterUiState {
    object Initial : UnregisterUiState
    object Loading : UnregisterUiState
    object Success : UnregisterUiState
    data class Error(val code: Int, val errorMessage: String?) : UnregisterUiState
}
