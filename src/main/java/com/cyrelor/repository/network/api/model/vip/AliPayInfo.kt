/*
 * Gson model pairing an order ID with its order string, mapped from snake_case JSON keys.
 */
package com.cyrelor.repository.network.api.model.vip

import com.google.gson.annotations.SerializedName

data class AliPayInfo(
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("order_string")
    val orderString: String,
)
