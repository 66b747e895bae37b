package com.cyrelor.repository.network.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * 关注请求
 */
data class FollowListRequest(
    @SerializedName("user_id")
    val userId: Int,
    val page: Int,
    val pageSize:Int
)
