/*
 * Body sent to request a withdrawal. Unlike WithdrawRecord, all fields are non-null, and it
 * carries no order id or status.
 */
package com.cyrelor.repository.network.api.model.user

import com.google.gson.annotations.SerializedName

data class WithdrawRequest(
    @SerializedName("alipay_account")
    val alipayAccount: String,
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("real_name")
    val realName: String
)
