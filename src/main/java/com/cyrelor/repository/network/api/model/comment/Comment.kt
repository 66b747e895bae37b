/*
 * Models one comment as Gson reads it from the server, including its nested replies, and splits it
 * into a comment row and a user row for the local database.
 */
package com.cyrelor.repository.network.api.model.comment

import com.google.gson.annotations.SerializedName
import com.cyrelor.repository.db.entities.MovieCommentEntity
import com.cyrelor.repository.db.entities.UserEntity
import java.util.Date

/**
 * The content, avatar and reply list may be null when the server sends no value for them.
 */
data class Comment(

    @SerializedName("comment_id")
    val id: Int,

    val content: String?,

    @SerializedName("created_time")
    val createTime: Date,

    @SerializedName("has_like")
    val liked: Boolean,

    @SerializedName("like_count")
    val likeCount: Int,

    @SerializedName("reply_count")
    val replyCount: Int,

    @SerializedName("uid")
    val userId: Int,

    @SerializedName("user_name")
    val userName: String,

    @SerializedName("vid")
    val movieId: Int,

    /**
     *  用户评论头像
     */
    val avatar: String?,

    @SerializedName("content_status")
    val contentStatus: Int,

    @SerializedName("vip_expire_time")
    val vipExpiredTime: Long,

    @SerializedName("reply_list")
    val replyList: List<CommentReply>?

) {
    /**
     * Passes the comment's own fields in constructor order; the reply list is not carried into the
     * entity.
     */
    fun asCommentEntity() = MovieCommentEntity(id, movieId, userId, content, liked, likeCount, createTime, contentStatus, replyCount)

    /**
     * Builds the author row from the same comment, so each comment carries its own copy of the
     * author's name, avatar and VIP expiry.
     */
    fun asUserEntity() = UserEntity(userId, userName, avatar, vipExpiredTime)
}
