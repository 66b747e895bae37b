/*
 * Decodes the result of a follow action: the follow state and the follow count.
 */
package com.cyrelor.repository.network.api.model.user

import com.google.gson.annotations.SerializedName

data class FollowResponse(
    @SerializedName("is_follow") val isFollowed: Boolean, // 是否已关注
    @SerializedName("follow_count") val followCount: Long // 关注数量
)
