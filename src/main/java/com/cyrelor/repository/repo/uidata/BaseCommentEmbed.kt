/*
 * Holds one flat record that can be either a top-level comment or a reply. dataType tells them
 * apart, and isComment is true only for DATA_TYPE_COMMENT.
 */
package com.cyrelor.repository.repo.uidata

import java.util.Date

data class BaseCommentEmbed(
    val id: Int,
    val movieId: Int,
    val commentId: Int,
    val userId: Int,
    val content: String?,
    val liked: Boolean,
    val likeCount: Int,
    val commentTime: Date?,
    val contentStatus: Int = 1,
    val replyCount: Int,
    val dataType: Int
) {
    val isComment: Boolean
        get() {
            return dataType == DATA_TYPE_COMMENT
        }

    companion object {
        const val DATA_TYPE_COMMENT = 1
        const val DATA_TYPE_REPLY = 2
    }
}
