/*
 * Drives a verification-code screen: a mobile number written into a state flow becomes the
 * repository's send-code result mapped to UI states, and a separate 60-second countdown state runs
 * alongside it. The request runs only while something collects sendCodeFlow.
 */
package com.cyrelor.feifei.ui.loginv2.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.repo.user.UserRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@OptIn(ExperimentalCoroutinesApi::class)
class VerifyCodeViewModel : ViewModel(), KoinComponent {

    /**
     * Resolved lazily by Koin on first access.
     */
    private val userRepository: UserRepository by inject()

    // ===================== 发送验证码状态 =====================
    private val _sendCodeState = MutableStateFlow<String?>(null)
    /**
     * flatMapLatest cancels any in-flight request when a new number arrives, and a null or blank
     * number maps to Initial.
     */
    val sendCodeFlow: Flow<SendCodeUiState> = _sendCodeState
        .flatMapLatest { mobile ->
            if (mobile.isNullOrBlank()) {
                flowOf(SendCodeUiState.Initial)
            } else {
                userRepository.sendCode(mobile)
                    .map {
                        when (it) {
                            is Result.Success -> SendCodeUiState.Success
                            is Result.Error -> SendCodeUiState.Error(it.error.errorCode, it.error.errorMessage)
                            is Result.Loading -> SendCodeUiState.Loading
                        }
                    }
            }
        }

    // ===================== 倒计时状态 =====================
    val countDownState = MutableStateFlow<CountDownUiState>(CountDownUiState.Idle)

    // ===================== 公共函数 =====================

    fun sendCode(mobile: String?) {
        // StateFlow ignores assigning an equal value, so clearing to null first means the next
        // assignment changes the value even when the same number is sent again.
        resetSendCode()
        _sendCodeState.value = mobile
    }

    fun resetSendCode() {
        _sendCodeState.value = null
    }

    fun startCountDown() {
        viewModelScope.launch {
            val countDownSeconds = 60
            // Emits Tick(60) down to Tick(1) one second apart, then Idle.
            repeat(countDownSeconds) {
                countDownState.value = CountDownUiState.Tick(countDownSeconds - it)
                delay(1000)
            }
            countDownState.value = CountDownUiState.Idle
        }
    }
}
