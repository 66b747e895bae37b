/*
 * Gson model of a user profile: SerializedName keys map the server's snake_case fields onto these
 * properties, with avatar and user_headicon received as separate nullable strings.
 */
package com.cyrelor.repository.network.api.model.user

import com.google.gson.annotations.SerializedName

data class UserProfileInfo(
    @SerializedName("user_id")
    val userId: Int,
    val avatar: String?,
    @SerializedName("user_headicon")
    val userHead: String?,
    @SerializedName("username")
    val userName: String?,
    @SerializedName("follows_count")
    val followCount: Long = 0L,
    @SerializedName("fans_count")
    val followerCount: Long = 0L,
    @SerializedName("is_follow")
    val isFollowed: Boolean = false,//是否关注了该用户
    @SerializedName("video_count")
    val videoCount: Int? = null
)
