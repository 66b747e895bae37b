package com.cyrelor.feifei.juxing.model

import com.google.gson.annotations.SerializedName

/**
 * 互动响应
 */
data class InteractionResponse(
    @SerializedName("success")
    val success: Boolean,

    @SerializedName("liked")
    val liked: Boolean, // 点赞后的状态（true=已点赞，false=未点赞）

    @SerializedName("favorited")
    val favorited: Boolean, // 收藏后的状态（true=已收藏，false=未收藏）

    @SerializedName("likeCount")
    val likeCount: Long,

    @SerializedName("favoriteCount")
    val favoriteCount: Long
)
