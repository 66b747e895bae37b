package com.cyrelor.repository.network.api.model.user

import com.google.gson.annotations.SerializedName

/**
 * 关注列表项
 * @param userId 用户ID
 * @param userHeadicon 用户头像
 * @param username 用户名
 * @param isFollow 是否已关注
 * @param isFan 是否是粉丝
 */
data class FollowListItem(
    @SerializedName("user_id") val userId: Int,
    @SerializedName("user_headicon") val userHeadicon: String?,
    @SerializedName("username") val username: String,
    @SerializedName("is_follow") val isFollow: Boolean = false,
    @SerializedName("is_fan") val isFan: Boolean = false
)
