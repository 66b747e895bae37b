/*
 * Exposes account-setting actions to the UI. logout and unregister each launch a coroutine in
 * viewModelScope that calls the injected UserRepository, so the work is cancelled if the ViewModel
 * is cleared.
 */
package com.cyrelor.feifei.ui.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyrelor.repository.datasource.CurrentUserDataSource
import com.cyrelor.repository.repo.user.UserRepository
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AccountSettingViewModel : ViewModel(), KoinComponent {
    private val userRepository: UserRepository by inject()
    private val currentUserDataSource: CurrentUserDataSource by inject()

    /**
     * Holds whatever currentUserDataSource.isGuest() returns, taken once when the ViewModel is
     * built.
     */
    val guestFlow = currentUserDataSource.isGuest()

    fun logout() {
        viewModelScope.launch {
            userRepository.logout()
        }
    }

    fun unregister() {
        viewModelScope.launch {
            userRepository.unregister()
        }
    }
}
