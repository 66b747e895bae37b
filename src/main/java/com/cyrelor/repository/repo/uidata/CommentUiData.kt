/*
 * Room loads a comment row with its author, where UserEntity.id matches userId, and its replies,
 * where CommentReplyEntity.commentId matches the comment's id. The class then adds reply-aware
 * equality and a reply preview.
 */
package com.cyrelor.repository.repo.uidata

import androidx.room.Embedded
import androidx.room.Relation
import com.cyrelor.repository.db.entities.CommentReplyEntity
import com.cyrelor.repository.db.entities.MovieCommentEntity
import com.cyrelor.repository.db.entities.UserEntity

data class CommentUiData(
    /** 主评论信息*/
    @Embedded override val comment: MovieCommentEntity,
    /** 评论用户信息*/
    @Relation(
        entityColumn = "id",
        parentColumn = "userId",
    )
    override val user: UserEntity,
    /** 回复评论*/
    @Relation(
        entity = CommentReplyEntity::class,
        entityColumn = "commentId",
        parentColumn = "id",
    )
    val subComments: List<SubCommentUiData>?,
) : SimpleCommentUiData(comment, user) {
    /**
     * Any other ICommentUi type returns false, so a plain SimpleCommentUiData with an equal
     * comment and user never matches.
     */
    override fun contentEquals(other: ICommentUi): Boolean {
        if (other is CommentUiData
            && comment == other.comment
            && user == other.user
            && subComments == other.subComments
        ) {
            return true
        }
        return false
    }

    /**
     * Sorts the replies by ascending commentTime, with nulls first, and keeps two, so five replies
     * show the two earliest. Null subComments gives an empty list.
     */
    override val displayReplies: List<SubCommentUiData>
        get() = subComments?.sortedBy { it.comment.commentTime }?.take(2) ?: emptyList()
}
