/*
 * Carries the fields of a login reply, with Gson mapping snake_case JSON keys such as user_id and
 * vip_expire_time onto camelCase properties.
 */
package com.cyrelor.repository.network.api.model.user

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Properties without a SerializedName, such as token and phone, use JSON keys that match their own
 * names, and only the nullable ones accept a JSON null.
 */
data class LoginResponse(
        val account: String?,

        @SerializedName("user_id")
        val userId: Int,
        val avatar: String?,
        val token: String,
        @SerializedName("username")
        val userName: String?,

        @SerializedName("is_anonymous")
        val isGuest: Boolean,

        @SerializedName("is_new_user")
        val isNewUser: Boolean,

        @SerializedName("vip_id")
        val vipId: Int,

        @SerializedName("vip_type")
        val vipType: Int,

        @SerializedName("vip_expire_time")
        val expireTime: Date?,
        val phone: String,
        @SerializedName("need_set_password")
        val needSetPassword: Boolean
)
