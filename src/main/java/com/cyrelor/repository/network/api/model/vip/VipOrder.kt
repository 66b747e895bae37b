/*
 * Gson-mapped order record whose amounts arrive as integer hundredths and whose status and payment
 * kind arrive as integer codes; the companion constants name those codes, and computed properties
 * turn the amounts and the status into display strings.
 */
package com.cyrelor.repository.network.api.model.vip

import com.google.gson.annotations.SerializedName
import com.cyrelor.utils.formatPrice
import java.util.Date

data class VipOrder(
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("pay_type")
    val payType: Int,
    @SerializedName("card_id")
    val cardId: Int,
    @SerializedName("card_name")
    val cardName: String,
    @SerializedName("pay_total")
    val price: Int,
    @SerializedName("real_pay_total")
    val payed: Int,
    @SerializedName("order_status")
    val orderStatus: Int,
    @SerializedName("pay_time")
    val payTime: Date?
) {
    companion object {
        const val ORDER_STATUS_WAITING = 1
        const val ORDER_STATUS_PAY_SUCCESS = 2
        const val ORDER_STATUS_PAY_COMPLETE = 3
        const val ORDER_STATUS_PAY_FAILED = 4
        const val ORDER_STATUS_CLOSED = 5
        const val ORDER_STATUS_REFUND = 6

        const val PAY_TYPE_WECHAT = 1
        const val PAY_TYPE_ALIPAY = 2
        const val PAY_TYPE_APPLE = 3
    }

    /**
     * Dividing by 100.0f keeps the fraction: a price of 1999 gives 19.99f rather than 19 before
     * formatPrice formats it.
     */
    val priceText: String
        get() = formatPrice(price / 100.0f)

    val actualPayedText: String
        get() = formatPrice(payed / 100.0f)

    /**
     * Codes 2 and 3 share one label, and any code outside 1 to 6 gives an empty string.
     */
    val orderStatusText: String
        get() = when (orderStatus) {
            ORDER_STATUS_WAITING -> "待支付"
            ORDER_STATUS_PAY_SUCCESS -> "支付成功"
            ORDER_STATUS_PAY_COMPLETE -> "支付成功"
            ORDER_STATUS_PAY_FAILED -> "支付失败"
            ORDER_STATUS_CLOSED -> "订单已关闭"
            ORDER_STATUS_REFUND -> "已退款"
            else -> ""
        }
}
