/*
 * Builds the Gson body for posting a reply, filling the movie, thread and target ids from a UI
 * comment item.
 */
package com.cyrelor.repository.network.api.model.comment

import com.google.gson.annotations.SerializedName
import com.cyrelor.repository.repo.uidata.ICommentUi

data class ReplyRequestBody(
    @SerializedName("vid")
    val movieId: Int,
    @SerializedName("comment_id")
    val commentId: Int,
    @SerializedName("target_id")
    val targetId: Int,
    @SerializedName("target_type")
    val targetType: Int,
    val content: String
) {
    companion object {
        /**
         * targetType becomes 1 when the item is a top-level comment and 2 otherwise; targetId
         * takes the item's primaryKey, not its commentId.
         */
        fun createFrom(content: String, comment: ICommentUi): ReplyRequestBody {
            return ReplyRequestBody(
                movieId = comment.movieId,
                commentId = comment.commentId,
                targetId = comment.primaryKey,
                targetType = if (comment.isComment) 1 else 2,
                content = content
            )
        }
    }
}
