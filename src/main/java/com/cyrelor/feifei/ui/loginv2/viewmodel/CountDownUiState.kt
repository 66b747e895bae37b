/*
 * Either no countdown runs, or one is ticking with whole seconds left.
 */
package com.cyrelor.feifei.ui.loginv2.viewmodel

sealed interface CountDownUiState {
    object Idle : CountDownUiState
    data class Tick(val secondsUntilFinished: Int) : CountDownUiState
}
