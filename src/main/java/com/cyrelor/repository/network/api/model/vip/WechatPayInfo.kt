/*
 * Gson-mapped payment parameters, including a prepay id and a signature, linked to an order by
 * orderId; each SerializedName matches its JSON key exactly, mixing snake and camel case, and
 * timestamp stays a String.
 */
package com.cyrelor.repository.network.api.model.vip

import com.google.gson.annotations.SerializedName

data class WechatPayInfo(
    @SerializedName("app_id")
    val appId: String,
    @SerializedName("nonceStr")
    val nonceStr: String,
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("package")
    val pkg: String,
    @SerializedName("partnerId")
    val partnerId: String,
    @SerializedName("prepayId")
    val prepayId: String,
    @SerializedName("sign")
    val sign: String,
    @SerializedName("timeStamp")
    val timestamp: String
)
