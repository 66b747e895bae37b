package com.cyrelor.repository.network.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * 获取用户个人信息请求参数
 */
data class UserPersonalInfoRequest(
    @SerializedName("user_id")
    val userId: Int
)
