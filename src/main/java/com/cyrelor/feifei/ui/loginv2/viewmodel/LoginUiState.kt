/*
 * Lists the login states a screen can show; being sealed, a when over them needs no else branch.
 */
package com.cyrelor.feifei.ui.loginv2.viewmodel

sealed interface LoginUiState {

    /**
     * 初始状态
     */
    object Initial : LoginUiState

    /**
     * 登录中
     */
    object Loading : LoginUiState

    /**
     * 登录成功
     */
    data class Success(
        val isNewUser: Boolean,
    ) : LoginUiState

    /**
     * 登录失败
     */
    data class Error(
        val code: Int,
        val errorMessage: String?
    ): LoginUiState

}
