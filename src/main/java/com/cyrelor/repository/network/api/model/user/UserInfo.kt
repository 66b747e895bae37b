/*
 * Models a user's profile as Gson reads it, mapping snake_case JSON keys onto camelCase
 * properties, so is_anonymous becomes isGuest and activity_coins becomes coins.
 */
package com.cyrelor.repository.network.api.model.user

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Only avatar, userName, vipExpiredTime and balance are nullable, and balance is the only one with
 * a default of null in the Kotlin constructor.
 */
data class UserInfo(
        @SerializedName("user_id")
        val userId: Int,
        val avatar: String?,
        @SerializedName("username")
        val userName: String?,

        @SerializedName("vip_id")
        val vipId: Int,

        @SerializedName("vip_expire_time")
        val vipExpiredTime: Date?,

        @SerializedName("vip_type")
        val vipType: Int,

        @SerializedName("is_anonymous")
        val isGuest: Boolean,

        @SerializedName("activity_coins")
        val coins: Int,

        @SerializedName("account")
        val account: String,

        @SerializedName("phone")
        val phone: String,

        @SerializedName("balance")
        val balance: Int? = null
)
