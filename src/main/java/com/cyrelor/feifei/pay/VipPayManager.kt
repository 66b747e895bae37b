/*
 * Runs a VIP card purchase through WeChat or Alipay and publishes each step as a PayState on a
 * StateFlow that callers collect. buyVipCard sets Loading, then the channel handler asks
 * VipRepository for an order, records OrderSuccess or OrderError, and hands a successful order to
 * the matching SDK. For Alipay this class waits for the SDK result and writes PaySuccess or
 * PayError itself. For WeChat it stops at OrderSuccess after sending the request, so any later
 * state for that channel has to come from updatePayState.
 */
package com.cyrelor.feifei.pay

import android.app.Activity
import android.util.Log

import com.alipay.sdk.app.PayTask
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.vip.AliPayInfo
import com.cyrelor.repository.network.api.model.vip.WechatPayInfo
import com.cyrelor.repository.repo.vip.VipRepository
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * VIP 购买支付管理器
 */
class VipPayManager(
    private val wxApi: IWXAPI,
    private val vipRepository: VipRepository // 注入 VipRepository
) : KoinComponent {

    enum class PayChannel {
        WECHAT,
        ALIPAY
    }

    /**
     * Within this class PaySuccess is only set on the Alipay path, and PayError only on the Alipay
     * path. For WeChat, those two states can only arrive from outside through updatePayState.
     */
    sealed interface PayState {
        object Idle : PayState
        data class Loading(val channel: PayChannel) : PayState
        data class OrderSuccess(val channel: PayChannel, val orderId: String) : PayState
        data class OrderError(val channel: PayChannel, val code: Int, val msg: String?) : PayState
        data class PaySuccess(val channel: PayChannel) : PayState
        data class PayError(val channel: PayChannel, val code: Int, val msg: String?) : PayState
    }

    /**
     * A StateFlow does not re-emit a value equal to the current one. Two identical data-class
     * states in a row, such as the same PayError twice, notify collectors only once unless the
     * state is changed in between.
     */
    private val _payState = MutableStateFlow<PayState>(PayState.Idle)
    val payStateFlow: StateFlow<PayState> = _payState.asStateFlow()

    /**
     * 处理支付宝支付
     */
    private suspend fun handleAliPay(cardId: Int, activity: Activity?) {
        Log.d("VipPayManager", "========== 支付宝支付 ==========")
        Log.d("VipPayManager", "cardId: $cardId")
        Log.d("VipPayManager", "调用 vipRepository.getAliPayOrder($cardId)")
        // Success is matched only when its data is non-null. A Success with null data falls to
        // else, which only logs, so the state stays at the Loading value set by buyVipCard.
        when (val result = vipRepository.getAliPayOrder(cardId)) {
            is Result.Success if result.data != null -> {
                Log.d("VipPayManager", "✅ 订单创建成功")
                Log.d("VipPayManager", "orderId: ${result.data.orderId}")
                // OrderSuccess is published before the SDK is started, so collectors see it before
                // the payment outcome replaces it.
                _payState.value = PayState.OrderSuccess(PayChannel.ALIPAY, result.data.orderId)
                startAliPay(result.data, activity)
            }
            is Result.Error -> {
                _payState.value = PayState.OrderError(
                    channel = PayChannel.ALIPAY,
                    code = result.error.errorCode,
                    msg = result.error.errorMessage
                )
            }
            else -> Log.w("VipPayManager", "⚠️ 未知结果状态")
        }
        Log.d("VipPayManager", "====================================")
    }

    /**
     * 处理微信支付
     */
    private suspend fun handleWeChatPay(cardId: Int) {
        Log.d("VipPayManager", "========== 微信支付 ==========")
        Log.d("VipPayManager", "cardId: $cardId")
        Log.d("VipPayManager", "调用 vipRepository.getPayInfo($cardId)")
        // Same branching as the Alipay handler: Success with null data only logs and leaves the
        // state at Loading.
        when (val result = vipRepository.getPayInfo(cardId)) {
            is Result.Success if result.data != null -> {
                Log.d("VipPayManager", "✅ 订单创建成功")
                Log.d("VipPayManager", "orderId: ${result.data.orderId}")
                Log.d("VipPayManager", "appId: ${result.data.appId}")
                _payState.value = PayState.OrderSuccess(PayChannel.WECHAT, result.data.orderId)
                // The return value of sendReq is not checked, and nothing here changes the state
                // after this call, so it remains OrderSuccess.
                sendWechatPayRequest(result.data)
            }
            is Result.Error -> {
                _payState.value = PayState.OrderError(
                    channel = PayChannel.WECHAT,
                    code = result.error.errorCode,
                    msg = result.error.errorMessage
                )
            }
            else -> Log.w("VipPayManager", "⚠️ 未知结果状态")
        }
        Log.d("VipPayManager", "====================================")
    }

    /**
     * 发送微信支付请求
     */
    private fun sendWechatPayRequest(weChartPayInfo: WechatPayInfo) {
        // Copies the server-supplied fields one-to-one into the SDK request; the model's pkg field
        // goes to packageValue.
        val request = PayReq().apply {
            appId = weChartPayInfo.appId
            nonceStr = weChartPayInfo.nonceStr
            packageValue = weChartPayInfo.pkg
            partnerId = weChartPayInfo.partnerId
            prepayId = weChartPayInfo.prepayId
            sign = weChartPayInfo.sign
            timeStamp = weChartPayInfo.timestamp
        }
        wxApi.sendReq(request)
    }

    /**
     * 启动支付宝支付
     */
    private suspend fun startAliPay(payInfo: AliPayInfo, activity: Activity?) {
        // The order has already been created by this point. Without an Activity, the SDK is
        // skipped and PayError is reported with code -1.
        if (activity == null) {
            _payState.value = PayState.PayError(PayChannel.ALIPAY, -1, "未获取到页面上下文")
            return
        }

        // 调用支付宝SDK（IO线程执行）
        val result = withContext(Dispatchers.IO) {
            val alipay = PayTask(activity)
            alipay.payV2(payInfo.orderString, true)
        }

        // 解析支付结果
        val resultStatus = result["resultStatus"]
        val resultMsg = result["memo"]
        // A numeric status becomes the error code, for example "6001" gives 6001; a missing or
        // non-numeric status gives 0.
        val resultCode = resultStatus?.toIntOrNull() ?: 0

        // 更新支付状态
        when {
            // Only status "9000" counts as success. For example, "6001" with no memo ends as
            // PayError(ALIPAY, 6001, the default cancel message); an unlisted status with no memo
            // uses the generic "not completed" text.
            resultStatus == "9000" -> {
                // 支付成功
                _payState.value = PayState.PaySuccess(PayChannel.ALIPAY)
            }
            else -> {
                // 支付失败/取消/网络错误
                val errorMsg = when (resultStatus) {
                    "6001" -> resultMsg ?: "支付已取消"
                    "4000" -> resultMsg ?: "订单支付失败"
                    "6002" -> resultMsg ?: "网络连接错误"
                    else -> resultMsg ?: "支付未完成"
                }
                _payState.value = PayState.PayError(PayChannel.ALIPAY, resultCode, errorMsg)
            }
        }
    }

    /**
     * 统一入口：购买 VIP
     *
     * @param channel 支付通道（微信/支付宝）
     * @param activity 页面上下文（支付宝必填）
     */
    suspend fun buyVipCard(cardId: Int, channel: PayChannel, activity: Activity? = null) {
        // Overwrites whatever state was current, including a previous result, before any network
        // call starts.
        _payState.value = PayState.Loading(channel)
        when (channel) {
            PayChannel.WECHAT -> handleWeChatPay(cardId)
            PayChannel.ALIPAY -> handleAliPay(cardId, activity)
        }
    }

    /**
     * 重置状态
     */
    fun resetState() {
        // Returning to Idle between attempts lets a repeated, equal result state be emitted again.
        _payState.value = PayState.Idle
    }

    /**
     * 外部更新支付状态
     */
    fun updatePayState(state: PayState) {
        // Replaces the current state unconditionally, with no check against the channel or step in
        // progress.
        _payState.value = state
    }
}
