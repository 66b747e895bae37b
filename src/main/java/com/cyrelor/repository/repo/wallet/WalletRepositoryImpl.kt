/*
 * Exposes the user's withdrawal history as a Pager and submits withdrawal requests. The Pager
 * creates a fresh WalletPagingSource whenever its source is invalidated. withdraw wraps the
 * UserService call in ResultFlowTransformer to give a Result<Unit>.
 */
package com.cyrelor.repository.repo.wallet

import androidx.paging.Pager
import androidx.paging.PagingConfig

import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.ResultFlowTransformer
import com.cyrelor.repository.network.api.model.user.WithdrawRecord
import com.cyrelor.repository.network.api.model.user.WithdrawRequest
import com.cyrelor.repository.network.api.service.UserService

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * 钱包数据仓库实现
 *
 * 功能说明：
 * 1. 实现钱包交易记录的分页加载
 * 2. 通过WalletPagingSource处理分页数据加载
 */
class WalletRepositoryImpl(
    private val service: UserService,
    private val resultFlowTransformer: ResultFlowTransformer,
    private val dispatcher: CoroutineDispatcher
) : WalletRepository {

    /**
     * Each read of this property builds a new Pager with its own paging state. PagingConfig's
     * default initial load is three times pageSize, which is 60 here. WalletPagingSource then
     * keeps 60 as its size for every page.
     */
    override val withdrawList: Pager<Int, WithdrawRecord>
        get() = Pager(
            config = PagingConfig(
                pageSize = 20,
                enablePlaceholders = false
            ),
            pagingSourceFactory = { WalletPagingSource(service) })

    override suspend fun withdraw(
        alipayAccount: String,
        amount: Int,
        realName: String
    ): Result<Unit> {
        return withContext(dispatcher) {
            // The empty transformer discards the response body, so success maps to Unit.
            resultFlowTransformer.asResult(
                networkCall = {
                    service.withdraw(WithdrawRequest(alipayAccount, amount, realName))
                },
                dispatcher = dispatcher,
                transformer = { }
            )
        }
    }
}
