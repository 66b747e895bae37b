/*
 * Drives the phone login screen: login() stores a form in a state flow, and loginFlow validates it
 * and, when valid, runs the repository login and maps each result to a LoginUiState. The first
 * failing check decides the error. A newly registered user triggers registration analytics plus an
 * ad unlock for the section given to setUnlockParams, which must be called before login to take
 * effect. quickLogin bypasses this flow and returns the repository result directly, while
 * resetLogin puts the flow back to Initial.
 */
package com.cyrelor.feifei.ui.loginv2.viewmodel

import analytics.EventReporter
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.user.AuthLoginRequest
import com.cyrelor.repository.network.api.model.user.LoginResponse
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

class LoginV2ViewModel : ViewModel(), KoinComponent {
    private val userRepository: UserRepository by inject()
    private val movieRepository: MovieRepository by inject()

    /**
     * Latest submitted form; null means nothing has been submitted yet. Because this is a
     * StateFlow, assigning a form equal to the current one emits nothing, so retrying identical
     * input needs resetLogin first.
     */
    private val _loginFormFlow = MutableStateFlow<LoginForm?>(null)

    // 解锁参数
    var unlockMovieId: Int = -1
    /**
     * Both default to -1; the automatic unlock after registration runs only when each is above
     * zero.
     */
    var unlockSection: Int = -1

    // 登录类型：0=验证码登录，1=密码登录
    var loginType: Int = LOGIN_BY_PHONE
        set(value) {
            field = value
        }

    /**
     * transformLatest cancels an in-flight login when a new form arrives. stateIn keeps the
     * upstream running for five seconds after the last collector leaves, so a collector that
     * returns within that window gets the current state without a new request.
     */
    val loginFlow: Flow<LoginUiState> = _loginFormFlow
        .transformLatest { form ->
            emitAll(
                when {
                    form == null -> {
                        flowOf(LoginUiState.Initial)
                    }

                    // Checks run in this order, so a blank phone with agree false yields code -1,
                    // not -3. The agreement is checked only after the credential for the chosen
                    // login type.
                    form.phone.isBlank() -> {
                        flowOf(LoginUiState.Error(-1, "手机号码不能为空"))
                    }

                    form.loginType == LOGIN_BY_PHONE && form.code.isNullOrBlank() -> {
                        flowOf(LoginUiState.Error(-2, "验证码不能为空"))
                    }

                    form.loginType == LOGIN_BY_PASSWORD && form.password.isNullOrBlank() -> {
                        flowOf(LoginUiState.Error(-4, "密码不能为空"))
                    }

                    !form.agree -> {
                        flowOf(LoginUiState.Error(-3, "请先同意《用户协议》和《隐私政策》"))
                    }

                    else -> {
                        userRepository.phoneLogin(form.toLoginRequest()).map { result ->
                            when (result) {
                                is Result.Success -> {
                                    val data: LoginResponse? = result.data
                                    // A missing response body counts as an existing user, so the
                                    // login event fires instead of the registration event.
                                    val isNew = data?.isNewUser ?: false
                                    if (isNew) {
                                        EventReporter.onEventRegister("mobile", true)
                                        if (unlockMovieId > 0 && unlockSection > 0) {
                                            // Launched separately in viewModelScope, so Success is
                                            // emitted without waiting for the unlock, and an
                                            // unlock failure is only logged and never changes the
                                            // UI state.
                                            viewModelScope.launch {
                                                try {
                                                    movieRepository.unlockAd(
                                                        unlockMovieId,
                                                        unlockSection
                                                    )
                                                    LOG.d(
                                                        "RegisterV2ViewModel",
                                                        "Unlocked movie $unlockMovieId section $unlockSection for new user"
                                                    )
                                                } catch (e: Exception) {
                                                    LOG.e(
                                                        "RegisterV2ViewModel",
                                                        "Failed to unlock movie",
                                                        e
                                                    )
                                                }
                                            }
                                        }
                                    } else {
                                        EventReporter.onLoginEvent("mobile", true)
                                    }
                                    LoginUiState.Success(isNew)
                                }

                                is Result.Loading -> {
                                    LoginUiState.Loading
                                }

                                is Result.Error -> {
                                    // The repository's error code and message are passed through
                                    // unchanged.
                                    LoginUiState.Error(result.error.errorCode, result.error.errorMessage)
                                }
                            }
                        }
                    }
                }
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = LoginUiState.Initial
        )

    fun login(phone: String, code: String?, password: String?, agree: Boolean) {
        // Reads loginType at call time, so switching between code and password login must happen
        // before calling this.
        _loginFormFlow.value = LoginForm(
            loginType = loginType,
            phone = phone,
            password = password,
            code = code,
            agree = agree,
        )
    }

    /**
     * Suspends until the repository answers and leaves loginFlow and the unlock parameters
     * untouched.
     */
    suspend fun quickLogin(token: String): Result<LoginResponse> {
        val request = AuthLoginRequest(token = token)
        return userRepository.quickLogin(request)
    }

    fun resetLogin() {
        _loginFormFlow.value = null
    }

    /**
     * 设置解锁参数，用于注册成功后自动解锁看点
     */
    fun setUnlockParams(movieId: Int, section: Int) {
        unlockMovieId = movieId
        unlockSection = section
    }

    /**
     * 主动解锁看点
     *
     * @param movieId 电影ID
     * @param section 看点
     */
    fun unlockMovie(movieId: Int, section: Int) {
        // Only the -1 sentinel is rejected, so zero or other negative values still reach unlockAd,
        // unlike the above-zero check used after registration.
        if (movieId == -1 || section == -1) return
        
        viewModelScope.launch {
            movieRepository.unlockAd(movieId, section)
        }
    }


    companion object {
        /**
         * 验证码登录类型
         */
        const val LOGIN_BY_PHONE = 0

        /**
         * 密码登录类型
         */
        const val LOGIN_BY_PASSWORD = 1
    }
}
