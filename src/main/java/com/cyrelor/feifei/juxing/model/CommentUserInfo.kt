package com.cyrelor.feifei.juxing.model

import com.google.gson.annotations.SerializedName

/**
 * 评论用户信息模型
 */
data class CommentUserInfo(
    @SerializedName("id")
    val id: Long,

    @SerializedName("nickname")
    val nickname: String,

    @SerializedName("avatar_url")
    val avatarUrl: String,

    @SerializedName("is_verified")
    val isVerified: Boolean = false

)
