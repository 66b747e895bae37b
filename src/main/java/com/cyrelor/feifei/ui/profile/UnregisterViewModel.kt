/*
 * Runs account unregistration and exposes its progress as a read-only state flow, next to the
 * user's avatar and nickname flows taken from the injected repository. Each unregister call sets
 * Loading, waits for the repository result, then maps success or error onto the matching UI state.
 */
package com.cyrelor.feifei.ui.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.repo.user.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class UnregisterViewModel : ViewModel(), KoinComponent {
    private val userRepository: UserRepository by inject()

    /**
     * Read at construction; this needs the injected repository declared above to come first.
     */
    val avatarFlow = userRepository.getUserAvatar()
    val nicknameFlow = userRepository.getUserName()

    private val _unregisterState =
        MutableStateFlow<UnregisterUiState>(UnregisterUiState.Initial)
    val unregisterState = _unregisterState.asStateFlow()

    fun unregister() {
        viewModelScope.launch {
            _unregisterState.value = UnregisterUiState.Loading
            val result = userRepository.unregister()
            if (result is Result.Success) {
                _unregisterState.value = UnregisterUiState.Success
            } else if (result is Result.Error) {
                // Copies the repository error's code and message so the screen never handles
                // network result types.
                _unregisterState.value = UnregisterUiState.Error(
                    result.error.errorCode,
                    result.error.errorMessage
                )
            } else if (result is Result.Loading) {
                _unregisterState.value = UnregisterUiState.Loading
            }
        }
    }
}
