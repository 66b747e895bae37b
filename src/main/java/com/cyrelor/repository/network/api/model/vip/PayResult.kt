/*
 * Gson model of an order's payment status. Its helper methods sort the integer status codes into
 * paid and still-waiting states, so STATUS_PAY_FAILED counts as neither.
 */
package com.cyrelor.repository.network.api.model.vip

import com.google.gson.annotations.SerializedName

data class PayResult(
    @SerializedName("order_id")
    val orderId: String,
    val status: Int,
) {

    fun successful(): Boolean {
        return status == STATUS_PAY_SUCCESS || status == STATUS_COMPLETED
    }

    fun waitingForPay(): Boolean {
        return status == STATUS_IDLE
    }

    companion object {
        const val STATUS_IDLE = 1
        const val STATUS_PAY_SUCCESS = 2
        const val STATUS_COMPLETED = 3
        const val STATUS_PAY_FAILED = 4
    }

}
