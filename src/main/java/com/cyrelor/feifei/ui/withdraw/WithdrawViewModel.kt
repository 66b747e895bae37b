/*
 * Holds the wallet balance and in-memory Alipay details for the withdraw flow, and submits
 * withdrawals to WalletRepository. saveAlipayInfo must run before withdraw, or withdraw returns an
 * error without calling the repository. The account details live only in this ViewModel.
 */
package com.cyrelor.feifei.ui.withdraw

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyrelor.repository.network.BusinessException
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.repo.user.UserRepository
import com.cyrelor.repository.repo.wallet.WalletRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class WithdrawViewModel : ViewModel(), KoinComponent {
    private val userRepository: UserRepository by inject()
    private val walletRepository: WalletRepository by inject()

    /**
     * Starts at null and stops collecting upstream five seconds after the last collector leaves.
     */
    val balanceFlow = userRepository.userBalance
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    // 存储支付宝账号和真实姓名
    private val _alipayAccount = MutableStateFlow<String?>(null)
    val alipayAccountFlow: StateFlow<String?> = _alipayAccount

    private val _alipayRealName = MutableStateFlow<String?>(null)
    val alipayRealNameFlow: StateFlow<String?> = _alipayRealName

    fun saveAlipayInfo(account: String, realName: String) {
        _alipayAccount.value = account
        _alipayRealName.value = realName
    }

    suspend fun withdraw(amount: Int): Result<Unit> {
        val account = alipayAccountFlow.value
        val realName = alipayRealNameFlow.value

        // Only null is rejected here; empty strings pass through to the repository.
        if (account == null || realName == null) {
            return Result.Error(BusinessException(0, "请先设置支付宝账号"))
        }

        // Argument order is account, amount, then real name.
        return walletRepository.withdraw(account, amount, realName)
    }
}
