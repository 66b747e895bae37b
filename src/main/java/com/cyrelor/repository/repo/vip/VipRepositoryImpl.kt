/*
 * Implements the VIP repository by wrapping user-service and pay-service calls in
 * ResultFlowTransformer, so each request runs on the injected dispatcher and comes back as a
 * Result or a Flow of Result. VIP card data and invite and promoter codes fetched from the network
 * are written into CurrentUserDataSource, and the local getters read their flows from that same
 * data source. Each payment call sends a one-key map as its body, and order history is paged
 * directly from the network.
 */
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
import com.cyrelor.repository.network.api.model.vip.VipCardSimpleInfo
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
    override fun getMyVipCards(): Flow<Result<MyCards>> {
        return resultFlowTransformer.asResultFlow(
            networkCall = { userService.getMyVipCards() },
            dispatcher = dispatcher,
        )
    }

    /**
     * The success hook writes the card to currentUserDataSource only when the response data is
     * non-null; a null payload skips the write.
     */
    override fun getVipCardInfo(): Flow<Result<VipCardData>> {
        return resultFlowTransformer.asResultFlow(
            networkCall = { userService.getVipCardInfo() },
            successCall = { data ->
                data.data?.let { currentUserDataSource.saveVipCard(it) }
            },
            dispatcher = dispatcher,
        )
    }

    override fun getLocalVipCardInfo(): Flow<VipCardSimpleInfo?> {
        return currentUserDataSource.getVipCardInfo()
    }

    override fun inviteCode(): Flow<String?> {
        return currentUserDataSource.getInviteCode()
    }

    override fun promoterCode(): Flow<String?> {
        return currentUserDataSource.getPromoterCode()
    }

    override fun getVipId(): Flow<Int?> = currentUserDataSource.getVipId()

    /**
     * This call is made only for its side effect. The transformer throws the payload away and the
     * Result from asResult is not returned, so the caller gets nothing back to check.
     */
    override suspend fun loadVipCode() {
        resultFlowTransformer.asResult(
            networkCall = { userService.getInviteCode() },
            successCall = { inviteCode ->
                inviteCode.data?.also {
                    // Both codes come from the same response object, so the invite code and the
                    // promoter code are stored together.
                    currentUserDataSource.setInviteCode(it.inviteCode)
                    currentUserDataSource.updatePromoterCode(it.promoterCode)
                }
            },
            transformer = { },
            dispatcher = dispatcher,
        )
    }

    /**
     * The code is sent under the "promoter_code" key. The transformer maps any success payload to
     * Unit, so callers can only tell success from failure.
     */
    override suspend fun enterInviteCode(code: String): Result<Any> {
        return resultFlowTransformer.asResult(
            networkCall = {
                userService.updateInviteCode(
                    mapOf("promoter_code" to code)
                )
            },
            transformer = { },
            dispatcher = dispatcher,
        )
    }

    /**
     * The transformer asserts that the payload is non-null, so a success response with no data
     * throws a NullPointerException inside the transformer.
     */
    override suspend fun getPayInfo(cardId: Int): Result<WechatPayInfo> {
        return resultFlowTransformer.asResult(
            networkCall = {
                payService.getPayInfo(
                    mapOf("card_id" to cardId)
                )
            },
            transformer = { it!! },
            dispatcher = dispatcher,
        )
    }

    /**
     * Works like the WeChat flow: the order id goes under "order_id", and the payload must be
     * non-null.
     */
    override suspend fun getPayResult(orderId: String): Result<PayResult> {
        return resultFlowTransformer.asResult(
            networkCall = {
                payService.getPayResult(
                    mapOf("order_id" to orderId)
                )
            },
            transformer = { it!! },
            dispatcher = dispatcher,
        )
    }

    /**
     * Mirrors getPayInfo: the card id goes under "card_id", but the call targets the Alipay order
     * endpoint.
     */
    override suspend fun getAliPayOrder(cardId: Int): Result<AliPayInfo> {
        return resultFlowTransformer.asResult(
            networkCall = {
                payService.getAliPayOrder(
                    mapOf("card_id" to cardId)
                )
            },
            transformer = { it!! },
            dispatcher = dispatcher,
        )
    }

    /**
     * Polls the Alipay result using the same "order_id" body shape as getPayResult.
     */
    override suspend fun getAliPayPayResult(orderId: String): Result<PayResult> {
        return resultFlowTransformer.asResult(
            networkCall = {
                payService.getAliPayPayResult(
                    mapOf("order_id" to orderId)
                )
            },
            transformer = { it!! },
            dispatcher = dispatcher,
        )
    }

    /**
     * The getter builds a new Pager on every access, so each read starts an independent paging
     * stream. Pages of 20 are requested, with the page number and page size packed by
     * PageRequestBody.create. The factory creates a new NetworkOnlyPagingSource each time paging
     * needs a source.
     */
    override val orderList: Pager<Int, VipOrder>
        get() = Pager(
            config = PagingConfig(pageSize = 20),
            pagingSourceFactory = {
                NetworkOnlyPagingSource(
                    pageRequest = { page, pageSize ->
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
