/*
 * Builds the request body for liking or unliking a comment or reply, based on that item's current
 * UI state.
 */
package com.cyrelor.repository.network.api.model.comment

import com.google.gson.annotations.SerializedName
import com.cyrelor.repository.repo.uidata.ICommentUi

data class CommentLikeRequestBody(

    @SerializedName("like_type")
    val likeType: Int,

    @SerializedName("target_id")
    val targetId: Int,

    @SerializedName("target_type")
    val targetType: Int

) {
    companion object {

        const val LIKE_TYPE_LIKE = 1

        const val LIKE_TYPE_DISLIKE = 2

        /**
         * Flips the current state: an item already liked sends type 2 and any other item sends 1.
         * Target type is 1 for a comment and 2 otherwise, so a liked reply yields likeType 2 and
         * targetType 2.
         */
        fun createFrom(comment: ICommentUi) =
            CommentLikeRequestBody(
                if (comment.isLike) LIKE_TYPE_DISLIKE else LIKE_TYPE_LIKE,
                comment.primaryKey,
                if (comment.isComment) 1 else 2
            )
    }
}
