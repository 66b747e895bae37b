/*
 * Wraps a top-level comment row and its author as an ICommentUi. Every display field is computed
 * from those two objects on each read, and nothing is cached. Room fills comment from the query's
 * flattened columns, then loads user by matching its id to the comment's userId.
 */
package com.cyrelor.repository.repo.uidata

import androidx.room.Embedded
import androidx.room.Relation

import com.cyrelor.repository.db.entities.MovieCommentEntity
import com.cyrelor.repository.db.entities.UserEntity
import com.cyrelor.utils.formatConversationTime

open class SimpleCommentUiData(
    @Embedded open val comment: MovieCommentEntity,
    @Relation(
        entityColumn = "id",
        parentColumn = "userId"
    )
    open val user: UserEntity
) : ICommentUi {
    /**
     * Compares data rather than identity, so a list differ can spot a changed comment with the
     * same key; a SubCommentUiData never matches.
     */
    override fun contentEquals(other: ICommentUi): Boolean =
        (other is SimpleCommentUiData) && this.comment == other.comment && this.user == other.user

    override fun isVipAvailable(): Boolean = user.isVipAvailable()
    override fun hasBeVip(): Boolean = user.hasBeVip()
    override val movieId: Int
        get() = comment.movieId
    override val primaryKey: Int
        get() = comment.id
    /**
     * Both keys return the comment's own id here, whereas a reply uses its parent comment's id as
     * commentId.
     */
    override val commentId: Int
        get() = comment.id
    override val isComment: Boolean
        get() = true
    // Status 2: reported, status 3: deleted
    override val content: CharSequence
        get() = when (comment.contentStatus) {
            // Statuses 2 and 3 replace the text with a fixed notice; any other status shows the
            // stored text, and null shows as empty.
            2 -> "该评论已被举报"
            3 -> "该评论已被删除"
            else -> comment.content.orEmpty()
        }
    /**
     * A null timestamp is formatted as epoch zero rather than failing.
     */
    override val commentTime: String
        get() = formatConversationTime(comment.commentTime?.time ?: 0L)

    override val displayReplies: List<SubCommentUiData>
        get() = emptyList()
    override val likeCount: Int
        get() = comment.likeCount
    override val userId: Int
        get() = user.id
    override val userName: String
        get() = user.nickname
    override val userAvatar: String?
        get() = user.avatar
    override val isLike: Boolean
        get() = comment.liked
    override val replyCount: Int
        get() = comment.replyCount
    /**
     * Only status 1 counts as normal.
     */
    override val isNormalState: Boolean
        get() = comment.contentStatus == 1

}
