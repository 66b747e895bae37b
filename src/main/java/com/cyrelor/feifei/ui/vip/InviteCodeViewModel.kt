/*
 * Exposes the invite code and promoter code from the VIP repository as state flows, and turns a
 * promoter-code submission into a small state the UI observes. Both code flows start as null and
 * are shared in the view model's scope. They stop their upstream five seconds after the last
 * collector leaves, so a brief resubscription does not restart them. A submission sets
 * sendPromoterCodeState to Success, Error or Idle, and resetSendState returns it to Idle after the
 * UI handles it.
 */
package com.cyrelor.feifei.ui.vip

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.repo.vip.VipRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class InviteCodeViewModel : ViewModel(), KoinComponent {

    /**
     * Koin resolves this lazily on first access, which happens during construction because the
     * flow properties below read it.
     */
    private val vipRepository: VipRepository by inject()

    val inviteCodeFlow = vipRepository.inviteCode()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    val promoterCodeFlow = vipRepository.promoterCode()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * A StateFlow drops an emission equal to its current value, so a second Success or an
     * identical Error is not delivered again until the state is reset to Idle.
     */
    val sendPromoterCodeState = MutableStateFlow<SendPromoterCodeState>(SendPromoterCodeState.Idle)

    fun sendPromoterCode(code: String) {
        viewModelScope.launch {
            // Any Result that is neither Success nor Error sets the state back to Idle.
            when (val result = vipRepository.enterInviteCode(code)) {
                is Result.Success -> sendPromoterCodeState.emit(SendPromoterCodeState.Success)
                is Result.Error -> sendPromoterCodeState.emit(
                    SendPromoterCodeState.Error(
                        result.error.errorCode,
                        result.error.errorMessage
                    )
                )

                else -> sendPromoterCodeState.emit(SendPromoterCodeState.Idle)
            }
        }
    }

    fun resetSendState() {
        sendPromoterCodeState.value = SendPromoterCodeState.Idle
    }

    fun loadVipCode() {
        viewModelScope.launch { vipRepository.loadVipCode() }
    }

    sealed interface SendPromoterCodeState {
        object Idle: SendPromoterCodeState
        object Success: SendPromoterCodeState
        data class Error(val code: Int, val msg: String?) : SendPromoterCodeState
    }
}
