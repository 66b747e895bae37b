/*
 * Exposes VIP card info, the user's own VIP cards, avatar and name as StateFlows for the UI, plus
 * order state for a payment in progress. Both card flows query the repository again whenever the
 * login state changes or refresh() bumps the trigger, and emit Success(null) when the user isn't
 * phone-logged-in. confirmPayResult polls the chosen pay channel for the stored orderId, so
 * orderId must be set before it is called.
 */
package com.cyrelor.feifei.ui.vip

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyrelor.feifei.pay.VipPayManager
import com.cyrelor.repository.datasource.CurrentUserDataSource
import com.cyrelor.repository.datasource.LoginStatus
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.vip.PayResult
import com.cyrelor.repository.network.api.model.vip.VipCard
import com.cyrelor.repository.repo.user.UserRepository
import com.cyrelor.repository.repo.vip.VipRepository
import com.cyrelor.utils.formatVipId
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class VipCardViewModel : ViewModel(), KoinComponent {
    private val vipRepository: VipRepository by inject()
    private val userRepository: UserRepository by inject()
    private val currentUserDataSource: CurrentUserDataSource by inject()

    /**
     * Only a change signal: each increment makes combine emit again, so flatMapLatest cancels the
     * running repository flow and starts a fresh one.
     */
    private val refreshTrigger = MutableStateFlow(0)
    var selectedVipCard: VipCard? = null
    var orderId: String? = null
    var payChannel: VipPayManager.PayChannel? = null

    /**
     * Starts as Loading and keeps the upstream alive for 5 seconds after the last collector
     * leaves, so a quick resubscribe doesn't restart the query.
     */
    val vipCardInfoFlow = combine(
        refreshTrigger,
        currentUserDataSource.loginState().distinctUntilChanged(),
    ) { _, loginStatus ->
        loginStatus
    }.flatMapLatest { loginStatus ->
        if (loginStatus == LoginStatus.PhoneLogin) {
            vipRepository.getVipCardInfo()
        } else {
            // Any status other than PhoneLogin skips the repository, so the UI sees a successful
            // null rather than Loading.
            flowOf(Result.Success(null))
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), Result.Loading())


    val avatarFlow = userRepository.getUserAvatar().distinctUntilChanged().stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        null,
    )

    val nameFlow = userRepository.getUserName().distinctUntilChanged().stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        null,
    )

    val myVipCardsFlow = combine(
        refreshTrigger,
        currentUserDataSource.loginState().distinctUntilChanged(),
    ) { _, loginStatus ->
        loginStatus
    }.flatMapLatest { loginStatus ->
        if (loginStatus == LoginStatus.PhoneLogin) {
            vipRepository.getMyVipCards()
        } else {
            flowOf(Result.Success(null))
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), Result.Loading())


    /**
     * Blocks the calling thread until the repository's first emission and yields "" if the flow
     * ends empty or emits null.
     */
    fun getVipId(): String = runBlocking {
        vipRepository.getVipId().firstOrNull()?.formatVipId()
            ?: ""
    }

    fun refresh() {
        refreshTrigger.update { it + 1 }
        // Clearing the order means a later confirmPayResult returns false until a new orderId is
        // assigned.
        orderId = null
        payChannel = null
    }

    private suspend fun getPayResult(orderId: String, payChannel: VipPayManager.PayChannel): Boolean {
        val result = when (payChannel) {
            VipPayManager.PayChannel.WECHAT -> vipRepository.getPayResult(orderId)
            VipPayManager.PayChannel.ALIPAY -> vipRepository.getAliPayPayResult(orderId)
        }
        // Only a Success whose PayResult reports successful counts as paid, and every other result
        // reads as not paid.
        return result is Result.Success && (result.data as PayResult).successful()
    }

    /**
     * Reads orderId once at the start. With maxCount 5, up to five checks run, each failed one
     * followed by a 1-second delay, so about 5 seconds pass before false.
     */
    suspend fun confirmPayResult(maxCount: Int = 5, payChannel: VipPayManager.PayChannel): Boolean {
        val currentOrderId = orderId
        if (currentOrderId.isNullOrEmpty()) return false
        repeat(maxCount) {
            val result = getPayResult(currentOrderId, payChannel)
            if (result) {
                return true
            }
            delay(1000)
        }
        return false
    }

}
