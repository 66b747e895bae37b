/*
 * Gson model of one past withdrawal. Amount and status are non-null ints, while the account, name,
 * creation time and order id may be null.
 */
package com.cyrelor.repository.network.api.model.user

import com.google.gson.annotations.SerializedName

data class WithdrawRecord(
    @SerializedName("alipay_account")
    val alipayAccount: String?,
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("order_id")
    val orderId: String?,
    @SerializedName("real_name")
    val realName: String?,
    @SerializedName("status")
    val status: Int
)
