/*
 * Turns phone-and-code submissions into a stream of login UI states. register() pushes a form into
 * a state flow, and loginFlow checks it locally, calling the user repository's phone login only
 * when phone, code and agreement all pass. Each repository result becomes a UI state. On success
 * it records a register or login analytics event, depending on whether the user is new. For a new
 * user it may also start an ad unlock with values stored by setUnlockParams, so those must be set
 * before the login result arrives.
 */
package com.cyrelor.feifei.ui.loginv2.viewmodel

import analytics.Analytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.repo.movie.MovieRepository
import com.cyrelor.repository.repo.user.UserRepository
import com.cyrelor.utils.LOG
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RegisterV2ViewModel : ViewModel(), KoinComponent {

    private val userRepository: UserRepository by inject()
    private val movieRepository: MovieRepository by inject()

    /**
     * Null until register is first called, which is why loginFlow starts in Initial.
     */
    private val _registerFormState = MutableStateFlow<RegisterForm?>(value = null)

    // Fields for passing unlock params
    private var unlockMovieId: Int = -1
    /**
     * Both fields start at -1, so no unlock runs; the unlock needs both to be above zero.
     */
    private var unlockSection: Int = -1

    /**
     * transformLatest cancels the previous form's login flow when a new form arrives, so only the
     * latest submission drives the state.
     */
    val loginFlow: Flow<LoginUiState> = _registerFormState.transformLatest { form ->
        val flow = when {
            form == null -> flowOf(LoginUiState.Initial)
            // Checks run in order and the first failure wins, with codes -1 (phone), -2 (code) and
            // -3 (agreement).
            form.phone.isBlank() -> flowOf(LoginUiState.Error(-1, "手机号码不能为空"))
            form.code.isBlank() -> flowOf(LoginUiState.Error(-2, "验证码不能为空"))
            !form.agree -> flowOf(LoginUiState.Error(-3, "请先同意《用户协议》和《隐私政策》"))
            else -> userRepository.phoneLogin(form.toLoginRequest())
                .map { result ->
                    when (result) {
                        is Result.Success -> {
                            // A null payload counts as an existing user.
                            val isNewUser = result.data?.isNewUser ?: false
                            if (isNewUser) {
                                // 新用户注册成功
                                Analytics.onEventRegister("mobile", true)

                                // 处理解锁
                                if (unlockMovieId > 0 && unlockSection > 0) {
                                    // Launched apart from the mapping, so Success is emitted
                                    // without waiting for the unlock; a failure is only logged.
                                    viewModelScope.launch {
                                        try {
                                            movieRepository.unlockAd(unlockMovieId, unlockSection)
                                            LOG.d("RegisterV2ViewModel", "Unlocked movie $unlockMovieId section $unlockSection for new user")
                                        } catch (e: Exception) {
                                            LOG.e("RegisterV2ViewModel", "Failed to unlock movie", e)
                                        }
                                    }
                                }
                            } else {
                                // 老用户登录
                                Analytics.onLoginEvent("mobile", true)
                            }
                            LoginUiState.Success(isNewUser = isNewUser)
                        }
                        is Result.Loading -> LoginUiState.Loading
                        is Result.Error -> LoginUiState.Error(result.error.errorCode, result.error.errorMessage)
                    }
                }
        }
        // stateIn below keeps the latest state for new collectors and stops the upstream 5 seconds
        // after the last collector leaves.
        emitAll(flow)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), LoginUiState.Initial)

    fun register(phone: String, code: String, inviteCode: String?, agree: Boolean) {
        _registerFormState.value = RegisterForm(phone, code, inviteCode, agree)
    }

    fun setUnlockParams(unlockMovieId: Int, unlockSection: Int) {
        this.unlockMovieId = unlockMovieId
        this.unlockSection = unlockSection
    }
}
