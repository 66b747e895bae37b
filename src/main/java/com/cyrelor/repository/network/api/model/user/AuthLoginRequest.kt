package com.cyrelor.repository.network.api.model.user

import com.google.gson.annotations.SerializedName

/**
 * 授权登录请求
 */
data class AuthLoginRequest(
    @SerializedName("access_token") val token: String
)
