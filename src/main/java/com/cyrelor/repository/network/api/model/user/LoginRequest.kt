package com.cyrelor.repository.network.api.model.user

import com.google.gson.annotations.SerializedName

/**
 * 登录请求
 * @param code 验证码
 * @param password 密码
 * @param promoterCode 推广码（可选）
 */
data class LoginRequest(
    val phone: String,
    val code: String? = null,
    @SerializedName("passwd") val password: String? = null,
    @SerializedName("promoter_code") val promoterCode: String? = null
)
