/*
 * Pairs a paged withdrawal history with a suspending withdrawal request that reports only success
 * or failure.
 */
package com.cyrelor.repository.repo.wallet

import androidx.paging.Pager
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.user.WithdrawRecord

/**
 * 钱包数据仓库：提现记录分页与提现申请
 */
interface WalletRepository {
    /**
     * Pages are keyed by Int and hold WithdrawRecord items.
     */
    val withdrawList: Pager<Int, WithdrawRecord>

    /**
     * amount is in cents.
     */
    suspend fun withdraw(alipayAccount: String, amount: Int, realName: String): Result<Unit>
}
