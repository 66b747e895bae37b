/*
 * Turns password-change requests into a stream of UI states. The public methods write a form into
 * a state flow, and transformLatest maps each form to either an immediate validation error or the
 * repository's request flow. A null form maps to Initial. stateIn keeps the latest state hot while
 * collected and for 5 seconds after the last collector leaves, so a short UI restart does not
 * re-run the request.
 */
package com.cyrelor.feifei.ui.loginv2.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.repo.user.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ChangePasswordViewModel : ViewModel(), KoinComponent {

    /**
     * Resolved lazily through Koin on first use.
     */
    private val userRepository by inject<UserRepository>()

    /**
     * Latest submitted form; null means nothing is pending and the stream shows Initial.
     */
    private val _changePasswordFormFlow = MutableStateFlow<ChangePasswordForm?>(null)

    /**
     * transformLatest cancels the previous inner flow when a new form or a reset arrives, so only
     * the newest submission's states reach collectors.
     */
    val changePasswordFlow: Flow<ChangePasswordUiState> = _changePasswordFormFlow.transformLatest {
        if (it == null) {
            emitAll(flowOf(ChangePasswordUiState.Initial))
        } else {
            emitAll(validateAndChangePassword(it))
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        ChangePasswordUiState.Initial
    )

    /**
     * Checks run in order, and the first failure returns a one-item Error flow with a negative
     * local code without calling the repository. The password match is checked before the type, so
     * an unknown type with mismatched passwords yields -1, not -5. For example, type 1 with
     * matching passwords and a blank phone yields -3 before the code is looked at.
     */
    internal fun validateAndChangePassword(form: ChangePasswordForm): Flow<ChangePasswordUiState> {
        if (form.newPassword != form.confirmPassword) {
            return flowOf(ChangePasswordUiState.Error(-1, "新密码和确认密码不一致"))
        }
        // type 0: change by old password, type 1: change by phone verification code
        when (form.type) {
            0 -> {
                if (form.oldPassword.isNullOrBlank()) {
                    return flowOf(ChangePasswordUiState.Error(-2, "旧密码不能为空"))
                }
                // Success, Loading and Error map one to one, and the repository's own error code
                // and message are passed through unchanged.
                return userRepository.changePasswordByOldPassword(
                    form.oldPassword,
                    form.newPassword
                ).map {
                    when (it) {
                        is Result.Success -> ChangePasswordUiState.Success
                        is Result.Loading -> ChangePasswordUiState.Loading
                        is Result.Error -> ChangePasswordUiState.Error(it.error.errorCode, it.error.errorMessage)
                    }
                }
            }

            1 -> {
                if (form.phone.isNullOrBlank()) {
                    return flowOf(ChangePasswordUiState.Error(-3, "手机号不能为空"))
                }
                if (form.code.isNullOrBlank()) {
                    return flowOf(ChangePasswordUiState.Error(-4, "验证码不能为空"))
                }
                return userRepository.changePasswordByVerificationCode(
                    form.phone,
                    form.code,
                    form.newPassword
                ).map {
                    when (it) {
                        is Result.Success -> ChangePasswordUiState.Success
                        is Result.Loading -> ChangePasswordUiState.Loading
                        is Result.Error -> ChangePasswordUiState.Error(it.error.errorCode, it.error.errorMessage)
                    }
                }
            }

            else -> return flowOf(ChangePasswordUiState.Error(-5, "未知的更换密码类型"))
        }
    }

    /**
     * Builds a type 0 form; phone and code keep their defaults.
     */
    fun changePasswordByOldPassword(oldPassword: String, newPassword: String, confirmPassword: String) {
        _changePasswordFormFlow.value = ChangePasswordForm(
            oldPassword = oldPassword,
            newPassword = newPassword,
            confirmPassword = confirmPassword,
            type = 0
        )
    }

    fun changePasswordByVerificationCode(phone: String, code: String, newPassword: String, confirmPassword: String) {
        _changePasswordFormFlow.value = ChangePasswordForm(
            phone = phone,
            code = code,
            newPassword = newPassword,
            confirmPassword = confirmPassword,
            type = 1
        )
    }

    /**
     * Setting null makes the stream emit Initial and cancels any request flow still being
     * collected.
     */
    fun resetChangePassword() {
        _changePasswordFormFlow.value = null
    }
}
