/*
 * Turns phone-change requests from the screen into a stream of ChangePhoneUiState. The two public
 * change methods put a form of type 1 or 0 into a state flow, and resetChangePhone puts null back.
 * Each form value goes through flatMapLatest into validateAndChangePhone, which either emits one
 * Error for a missing field or maps the repository's Result flow onto UI states. The stream is
 * held as a StateFlow that starts at Initial.
 */
package com.cyrelor.feifei.ui.loginv2.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.repo.user.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ChangePhoneViewModel :
    ViewModel(),
    KoinComponent {
    /**
     * Resolved lazily from Koin on first use, which happens only when a form passes the field
     * checks.
     */
    private val userRepository: UserRepository by inject()

    /**
     * Null means no request; each non-null value is one submitted form and drives the whole
     * output.
     */
    private val _changePhoneFormFlow = MutableStateFlow<ChangePhoneForm?>(null)

    /**
     * Upstream collection keeps running for 5000 ms after the last subscriber leaves, so a brief
     * gap in observers does not cancel it.
     */
    val changePhoneFlow: Flow<ChangePhoneUiState> =
        _changePhoneFormFlow
            .flatMapLatest { form ->
                if (form == null) {
                    // A null form, including after resetChangePhone, yields a single Initial.
                    flowOf(ChangePhoneUiState.Initial)
                } else {
                    // A newer form cancels collection of the previous request flow before more of
                    // its states reach the UI.
                    validateAndChangePhone(form)
                }
            }.stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5000),
                ChangePhoneUiState.Initial
            )

    // type 0: verify by password, type 1: verify by the old phone number
    private fun validateAndChangePhone(form: ChangePhoneForm): Flow<ChangePhoneUiState> =
        if (form.newPhone.isBlank()) {
            // Checks run in order, -1, -2, then the type-specific ones, and only the first failure
            // is reported; a blank new phone with a blank password gives -1.
            flowOf(ChangePhoneUiState.Error(-1, "新手机号不能为空"))
        } else if (form.newPhoneCode.isBlank()) {
            flowOf(ChangePhoneUiState.Error(-2, "新手机验证码不能为空"))
        } else {
            // Any type other than 0 or 1 gives -6 without calling the repository.
            when (form.type) {
                0 -> {
                    // Null and whitespace-only passwords both fall to -3; each repository Result
                    // maps one to one, with errorCode and errorMessage copied into Error.
                    form.password?.takeIf { it.isNotBlank() }?.let { password ->
                        userRepository
                            .changePhoneByPassword(
                                password,
                                form.newPhone,
                                form.newPhoneCode
                            ).map { result ->
                                when (result) {
                                    is Result.Success -> ChangePhoneUiState.Success
                                    is Result.Loading -> ChangePhoneUiState.Loading
                                    is Result.Error ->
                                        ChangePhoneUiState.Error(
                                            result.error.errorCode,
                                            result.error.errorMessage,
                                        )
                                }
                            }
                    } ?: flowOf(ChangePhoneUiState.Error(-3, "密码不能为空"))
                }
                1 -> {
                    // The old phone is checked before its code, so both blank gives -4, not -5.
                    form.oldPhone?.takeIf { it.isNotBlank() }?.let { oldPhone ->
                        form.oldPhoneCode?.takeIf { it.isNotBlank() }?.let { oldPhoneCode ->
                            userRepository
                                .changePhoneByOldPhone(
                                    oldPhone,
                                    oldPhoneCode,
                                    form.newPhone,
                                    form.newPhoneCode
                                ).map { result ->
                                    when (result) {
                                        is Result.Success -> ChangePhoneUiState.Success
                                        is Result.Loading -> ChangePhoneUiState.Loading
                                        is Result.Error ->
                                            ChangePhoneUiState.Error(
                                                result.error.errorCode,
                                                result.error.errorMessage,
                                            )
                                    }
                                }
                        } ?: flowOf(ChangePhoneUiState.Error(-5, "旧手机验证码不能为空"))
                    } ?: flowOf(ChangePhoneUiState.Error(-4, "旧手机号不能为空"))
                }
                else -> flowOf(ChangePhoneUiState.Error(-6, "未知的更换手机号类型"))
            }
        }

    /**
     * The outcome arrives through changePhoneFlow, not as a return value.
     */
    fun changePhoneByOldPhone(
        oldPhone: String,
        oldPhoneCode: String,
        newPhone: String,
        newPhoneCode: String
    ) {
        _changePhoneFormFlow.value =
            ChangePhoneForm(
                oldPhone = oldPhone,
                oldPhoneCode = oldPhoneCode,
                newPhone = newPhone,
                newPhoneCode = newPhoneCode,
                type = 1
            )
    }

    /**
     * Same as changePhoneByOldPhone, but type 0 with the password in place of the old phone
     * fields.
     */
    fun changePhoneByPassword(
        password: String,
        newPhone: String,
        newPhoneCode: String
    ) {
        _changePhoneFormFlow.value =
            ChangePhoneForm(
                password = password,
                newPhone = newPhone,
                newPhoneCode = newPhoneCode,
                type = 0
            )
    }

    fun resetChangePhone() {
        // Stops any running request flow and returns the state to Initial.
        _changePhoneFormFlow.value = null
    }
}
