/*
 * Gson-mapped pair of an invite code and a promoter code that may be null.
 */
package com.cyrelor.repository.network.api.model.vip

import com.google.gson.annotations.SerializedName

data class VipCode(
    @SerializedName("invite_code")
    val inviteCode: String,
    @SerializedName("promoter_code")
    val promoterCode: String?
)
