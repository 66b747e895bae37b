/*
 * Backs the red packet draw page by exposing the exchange info as a StateFlow that re-fetches from
 * the user repository whenever either of two triggers changes. It also runs the exchange request
 * and reports the outcome through callbacks. The tab config is read once while the ViewModel is
 * constructed, so getTabConfig returns that snapshot rather than later updates.
 */
package com.cyrelor.feifei.ui.redpacket

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyrelor.repository.datasource.TabConfigDataSource
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.RedPacketExchangeInfo
import com.cyrelor.repository.network.api.model.RedPacketRecord
import com.cyrelor.repository.network.api.model.TabConfig
import com.cyrelor.repository.repo.user.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 红包抽奖页ViewModel
 * 负责红包相关数据的请求和管理
 */
class RedPacketViewModel : ViewModel(), KoinComponent {
    private val userRepository: UserRepository by inject()
    private val tabConfigDataSource: TabConfigDataSource by inject()
    /**
     * runBlocking blocks the constructing thread until the data source emits, and first() throws
     * NoSuchElementException if the flow completes without emitting.
     */
    private val tabConfig = runBlocking { tabConfigDataSource.getTabConfig().first() }
    // 刷新触发器
    private val _refreshTrigger = MutableStateFlow(0)
    // 本地mock数据触发器
    private val _mockDataTrigger = MutableStateFlow<RedPacketExchangeInfo?>(null)

    /**
     * 红包兑换信息Flow
     */
    val redPacketExchangeInfoFlow: StateFlow<Result<RedPacketExchangeInfo>> = _mockDataTrigger.flatMapLatest {
        // A new value on either trigger cancels the running repository collection and starts a
        // fresh one; the mock value itself is not read here.
        _refreshTrigger.flatMapLatest {
            userRepository.getRedPacketExchangeInfo()
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = Result.Loading()
    )

    /**
     * 兑换功能
     */
    fun exchangeRedPacket(onSuccess: () -> Unit, onError: (String) -> Unit) {
        viewModelScope.launch {
            val result = userRepository.exchangeRedPacket()
            when (result) {
                is Result.Success -> {
                    // refresh runs before onSuccess so that a new fetch is already requested when
                    // the caller reacts.
                    refresh()
                    onSuccess()
                }

                is Result.Error -> {
                    // Falls back to a fixed message when the error carries no text; Loading and
                    // other results give no callback.
                    onError(result.error.errorMessage ?: "抽奖失败")
                }

                else -> {}
            }
        }
    }

    fun getTabConfig(): List<TabConfig> {
        return tabConfig
    }

    companion object {
        fun createMockData(
            isBalanceEnough: Boolean = true, hasClaimedToday: Boolean = true,
            isDepositEnough: Boolean = true
        ): RedPacketExchangeInfo {
            // The isBalanceEnough flag sets both the count (10 or 5) and which of the two lists is
            // filled; hasClaimedToday and isDepositEnough set the participation and activity flags.
            return RedPacketExchangeInfo(
                redPacketCount = if (isBalanceEnough) 10 else 5,
                redPacketList = if (isBalanceEnough) {
                    emptyList()
                } else {
                    listOf(
                        RedPacketRecord(amount = 100, userId = 111),
                        RedPacketRecord(amount = 200, userId = 222)
                    )
                },
                participantUserIds = if (isBalanceEnough) {
                    listOf(12345, 67890, 11111)
                } else {
                    emptyList()
                },
                hasParticipated = hasClaimedToday,
                isInActivity = isDepositEnough
            )
        }
    }

    /**
     * 手动刷新红包信息
     */
    fun refresh() {
        //先将mock数据清空，重新加载的时候去拉取服务端数据
        _mockDataTrigger.value = null
        // StateFlow drops equal values, so the increment (for example 0 to 1) is what forces a new
        // fetch when the mock value was already null.
        _refreshTrigger.value++
    }

    fun setMockData(info: RedPacketExchangeInfo?) {
    }
}
