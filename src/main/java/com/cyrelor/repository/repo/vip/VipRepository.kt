package com.cyrelor.repository.repo.vip

import androidx.paging.Pager
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.vip.AliPayInfo
import com.cyrelor.repository.network.api.model.vip.MyCards
import com.cyrelor.repository.network.api.model.vip.PayResult
import com.cyrelor.repository.network.api.model.vip.VipCardData
import com.cyrelor.repository.network.api.model.vip.VipCardSimpleInfo
import com.cyrelor.repository.network.api.model.vip.VipOrder
import com.cyrelor.repository.network.api.model.vip.WechatPayInfo
import kotlinx.coroutines.flow.Flow

/**
 * VIP cards, invite codes and payment orders. The VIP state always comes from the server; the
 * local copy is only what the last getVipCardInfo call saved.
 */
interface VipRepository {
    fun getMyVipCards(): Flow<Result<MyCards>>

    fun getVipCardInfo(): Flow<Result<VipCardData>>

    fun getLocalVipCardInfo(): Flow<VipCardSimpleInfo?>

    fun inviteCode(): Flow<String?>

    fun promoterCode(): Flow<String?>

    /**
     * The stored VIP id, null until one has been saved.
     */
    fun getVipId(): Flow<Int?>

    suspend fun loadVipCode()

    suspend fun enterInviteCode(code: String): Result<Any>

    suspend fun getPayInfo(cardId: Int): Result<WechatPayInfo>

    suspend fun getPayResult(orderId: String): Result<PayResult>

    suspend fun getAliPayOrder(cardId: Int): Result<AliPayInfo>

    suspend fun getAliPayPayResult(orderId: String): Result<PayResult>

    val orderList: Pager<Int, VipOrder>
}
