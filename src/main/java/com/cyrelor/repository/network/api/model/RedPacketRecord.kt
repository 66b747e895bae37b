/*
 * Pairs an integer amount with the integer user ID it belongs to.
 */
package com.cyrelor.repository.network.api.model

import com.google.gson.annotations.SerializedName

data class RedPacketRecord(
    @SerializedName("amount")
    val amount: Int, // 金额
    
    @SerializedName("user_id")
    val userId: Int // 用户ID
)
