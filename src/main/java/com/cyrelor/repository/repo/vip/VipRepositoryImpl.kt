package com.cyrelor.repository.repo.vip

import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.cyrelor.repository.datasource.CurrentUserDataSource
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.ResultFlowTransformer
import com.cyrelor.repository.network.api.model.request.PageRequestBody
import com.cyrelor.repository.network.api.model.vip.AliPayInfo
import com.cyrelor.repository.network.api.model.vip.MyCards
import com.cyrelor.repository.network.api.model.vip.PayResult
import com.cyrelor.repository.network.api.model.vip.VipCardData
import com.cyrelor.repository.network.api.model.vip.VipOrder
import com.cyrelor.repository.network.api.model.vip.WechatPayInfo
import com.cyrelor.repository.network.api.service.PayService
import com.cyrelor.repository.network.api.service.UserService
import com.cyrelor.repository.repo.NetworkOnlyPagingSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

class VipRepositoryImpl(
    private val userService: UserService,
    private val currentUserDataSource: CurrentUserDataSource,
    private val dispatcher: CoroutineDispatcher,
    val payService: PayService,
    private val resultFlowTransformer: ResultFlowTransformer,
) : VipRepository {
    /**
     * Unlike getVipCardInfo, this response is not cached.
     */
    override fun getMyVipCards(): Flow<Result<MyCards>> {
        return resultFlowTransformer.asResultFlow(
            requestFun = { userService.getMyVipCards() },
            dispatcher = dispatcher,
        )
    }

    override fun getVipCardInfo(): Flow<Result<VipCardData>> {
        // The card is cached only when the response carries data. A success with null data leaves
        // the previously saved card in place.
        return resultFlowTransformer.asResultFlow(
            requestFun = { userService.getVipCardInfo() },
            successBlock = { data ->
                data.data?.let { currentUserDataSource.saveVipCard(it) }
            },
            dispatcher = dispatcher,
        )
    }

    /**
     * Reads the stored card that getVipCardInfo writes, without a network request.
     */
    override fun getLocalVipCardInfo(): Flow<VipCardData?> {
        return currentUserDataSource.getVipCardInfo()
    }

    override fun inviteCode(): Flow<String?> {
        return currentUserDataSource.inviteCode
    }

    override fun promoterCode(): Flow<String?> {
        return currentUserDataSource.promoterCode
    }

    override val vipId: Flow<String?>
        get() = currentUserDataSource.vipId

    /**
     * The result is discarded, so callers observe the codes only through inviteCode and
     * promoterCode. Both codes are stored only when data is present.
     */
    override suspend fun loadVipCode() {
        resultFlowTransformer.asResult(
            requestFun = { userService.getInviteCode() },
            successBlock = { inviteCode ->
                inviteCode.data?.also {
                    currentUserDataSource.setInviteCode(it.inviteCode)
                    currentUserDataSource.updatePromoterCode(it.promoterCode)
                }
            },
            transform = { },
            dispatcher = dispatcher,
        )
    }

    /**
     * The code is sent as "promoter_code", and the response body is dropped. Cached codes are not
     * refreshed here.
     */
    override suspend fun enterInviteCode(code: String): Result<Any> {
        return resultFlowTransformer.asResult(
            requestFun = {
                userService.updateInviteCode(
                    mapOf("promoter_code" to code)
                )
            },
            transform = { },
            dispatcher = dispatcher,
        )
    }

    /**
     * A response without data throws NullPointerException in transform instead of producing a
     * WechatPayInfo; the same applies to the other payment calls below.
     */
    override suspend fun getPayInfo(cardId: Int): Result<WechatPayInfo> {
        return resultFlowTransformer.asResult(
            requestFun = {
                payService.getPayInfo(
                    mapOf("card_id" to cardId)
                )
            },
            transform = { it!! },
            dispatcher = dispatcher,
        )
    }

    /**
     * Polls the WeChat order status by order ID. The Alipay status check below uses a separate
     * endpoint.
     */
    override suspend fun getPayResult(orderId: String): Result<PayResult> {
        return resultFlowTransformer.asResult(
            requestFun = {
                payService.getPayResult(
                    mapOf("order_id" to orderId)
                )
            },
            transform = { it!! },
            dispatcher = dispatcher,
        )
    }

    override suspend fun getAliPayOrder(cardId: Int): Result<AliPayInfo> {
        return resultFlowTransformer.asResult(
            requestFun = {
                payService.getAliPayOrder(
                    mapOf("card_id" to cardId)
                )
            },
            transform = { it!! },
            dispatcher = dispatcher,
        )
    }

    override suspend fun getAliPayPayResult(orderId: String): Result<PayResult> {
        return resultFlowTransformer.asResult(
            requestFun = {
                payService.getAliPayPayResult(
                    mapOf("order_id" to orderId)
                )
            },
            transform = { it!! },
            dispatcher = dispatcher,
        )
    }

    /**
     * The factory builds a new NetworkOnlyPagingSource each time, because Paging needs a fresh
     * source after every invalidation. Pages are requested 20 items at a time.
     */
    override fun getOrderList(): Pager<Int, VipOrder> {
        return Pager(
            config = PagingConfig(pageSize = 20),
            pagingSourceFactory = {
                NetworkOnlyPagingSource(
                    requestFun = { page, pageSize ->
                        payService.getOrderList(
                            PageRequestBody.create(
                                page, pageSize
                            )
                        )
                    }
                )
            }
        )
    }
}
