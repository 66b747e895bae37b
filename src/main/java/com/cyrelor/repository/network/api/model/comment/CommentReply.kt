/*
 * Gson model of one reply under a movie comment, read from snake_case JSON keys. It splits into a
 * UserEntity for the author and a CommentReplyEntity for the reply row, which CommentPagingSource
 * upserts in that order.
 */
package com.cyrelor.repository.network.api.model.comment

import com.google.gson.annotations.SerializedName
import com.cyrelor.repository.db.entities.CommentReplyEntity
import com.cyrelor.repository.db.entities.UserEntity
import java.util.Date

data class CommentReply(
    @SerializedName("reply_id")
    val id: Int,
    @SerializedName("vid")
    val movieId: Int,
    @SerializedName("comment_id")
    val commentId: Int,
    val content: String?,
    @SerializedName("created_time")
    val createTime: Date,
    @SerializedName("has_like")
    val liked: Boolean,
    @SerializedName("like_count")
    val likeCount: Int,
    @SerializedName("uid")
    val userId: Int,
    @SerializedName("user_name")
    val userName: String,
    val avatar: String?,
    @SerializedName("target_id")
    val targetId: Int, // 所回复的对象id
    @SerializedName("target_type")
    val targetType: Int, // 回复对象类型
    @SerializedName("content_status")
    val contentStatus: Int,
    @SerializedName("vip_expire_time")
    val vipExpiredTime: Long // 会员过期时间
) {
    /**
     * Values for targetType, which says whether the reply answers a comment or another reply.
     */
    companion object {
        const val TARGET_TYPE_COMMENT = 1
        const val TARGET_TYPE_REPLY = 2
    }
    /**
     * Takes only the author fields, so several replies by one user give rows with the same userId
     * for the upsert.
     */
    fun asUserEntity(): UserEntity {
        return UserEntity(
            userId,
            userName,
            avatar,
            vipExpiredTime
        )
    }

    /**
     * Arguments are positional, so their order must match the CommentReplyEntity constructor, with
     * targetId and targetType last.
     */
    fun asCommentEntity(): CommentReplyEntity {
        return CommentReplyEntity(
            id, movieId, commentId, userId, content, liked, likeCount, createTime, contentStatus,
            targetId, targetType
        )
    }
}
