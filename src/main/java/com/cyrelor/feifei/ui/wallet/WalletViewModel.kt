/*
 * Provides the wallet screen with the user's balance as a state flow and the paged withdrawal
 * history. A refresh method reloads the user info.
 */
package com.cyrelor.feifei.ui.wallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.cyrelor.repository.repo.user.UserRepository
import com.cyrelor.repository.repo.wallet.WalletRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class WalletViewModel : ViewModel(),KoinComponent {

    private val userRepository: UserRepository by inject()
    private val walletRepository: WalletRepository by inject()

    /**
     * The value starts as null until the first balance arrives. The upstream stays collected for 5
     * seconds after the last subscriber leaves, so a rotation does not restart it.
     */
    val balanceFlow = userRepository.userBalance
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    val withdrawListFlow = walletRepository.withdrawList.flow.cachedIn(viewModelScope)

    /**
     * getUserInfo runs in viewModelScope, so it is cancelled when the view model is cleared. Its
     * return value is not used here.
     */
    fun refresh() {
        viewModelScope.launch {
            userRepository.getUserInfo()
        }
    }
}
