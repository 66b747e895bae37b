/*
 * Presents a reply to a comment as an ICommentUi, pairing the reply row with its author and, when
 * loaded, the row it replies to. Room fills comment from flattened columns and loads user by
 * userId. It loads repliedReply by matching replyTargetId against reply ids and maps that row
 * through SimpleCommentUiData. content puts a coloured prefix naming the replied-to user before
 * the reply text, unless the status replaces it with a notice.
 */
package com.cyrelor.repository.repo.uidata

import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan

import androidx.room.Embedded
import androidx.room.Relation

import com.cyrelor.repository.R
import com.cyrelor.repository.db.entities.CommentReplyEntity
import com.cyrelor.repository.db.entities.UserEntity
import com.cyrelor.utils.formatConversationTime
import com.cyrelor.utils.SpanUtils

import androidx.core.content.ContextCompat
import splitties.init.appCtx

data class SubCommentUiData(
    @Embedded val comment: CommentReplyEntity,
    @Relation(
        entityColumn = "id",
        parentColumn = "userId"
    )
    val user: UserEntity,
    @Relation(
        entity = CommentReplyEntity::class,
        entityColumn = "id",
        parentColumn = "replyTargetId"
    )
    val repliedReply: SimpleCommentUiData?
) : ICommentUi {

    /**
     * Builds a new span on every read of content and resolves the link colour through the
     * application context from splitties.
     */
    private fun buildContentSpannable(): CharSequence {
        val sp = SpannableStringBuilder()
        // Reply target type 2: this is a reply to another reply
        val repliedTo = if (comment.replyTargetType == 2) {
            repliedReply?.userName
        } else {
            // A reply aimed at the top-level comment gets no prefix even when repliedReply is set.
            null
        }
        // A missing or empty name skips the prefix, so a type-2 reply whose target row was not
        // found shows only its own text.
        if (!repliedTo.isNullOrEmpty()) {
            sp.append("回复 ").append(
                SpanUtils.makeSpan(
                    repliedTo,
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            appCtx,
                            R.color.userNameLink
                        )
                    )
                )
            ).append(" : ")
        }
        sp.append(comment.content)
        return sp
    }

    /**
     * Includes repliedReply, so a change in the target's author or text also marks this row as
     * changed.
     */
    override fun contentEquals(other: ICommentUi): Boolean =
        (other is SubCommentUiData) && this.comment == other.comment && this.user == other.user && this.repliedReply == other.repliedReply

    override fun isVipAvailable(): Boolean = user.isVipAvailable()
    override fun hasBeVip(): Boolean = user.hasBeVip()

    override val movieId: Int
        get() = comment.movieId
    override val primaryKey: Int
        get() = comment.id
    /**
     * This is the parent comment's id, while primaryKey is this reply's own id.
     */
    override val commentId: Int
        get() = comment.commentId
    override val isComment: Boolean
        get() = false
    // Status 2: reported, status 3: deleted
    override val content: CharSequence
        get() = when (comment.contentStatus) {
            2 -> "该评论已被举报"
            3 -> "该评论已被删除"
            else -> buildContentSpannable()
        }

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
    override val isNormalState: Boolean
        get() = comment.contentStatus == 1

}
