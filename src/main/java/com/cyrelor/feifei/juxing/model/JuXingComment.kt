/*
 * Holds one comment on a drama, decoded by Gson from snake_case JSON keys, with the author's
 * details nested as a CommentUserInfo object.
 */
package com.cyrelor.feifei.juxing.model

import com.google.gson.annotations.SerializedName

/**
 * createdAt is a plain Long with no unit fixed here; isLiked defaults to false and isActive to
 * true.
 */
data class JuXingComment(
    @SerializedName("id")
    val id: Long,

    @SerializedName("user_id")
    val userId: Long,

    @SerializedName("drama_id")
    val dramaId: Long,

    @SerializedName("content")
    val content: String,

    @SerializedName("like_count")
    val likeCount: Long,

    @SerializedName("reply_count")
    val replyCount: Long,

    @SerializedName("created_at")
    val createdAt: Long,

    @SerializedName("user_info")
    val userInfo: CommentUserInfo,

    @SerializedName("is_liked")
    val isLiked: Boolean = false,

    @SerializedName("is_active")
    val isActive: Boolean = true
)
