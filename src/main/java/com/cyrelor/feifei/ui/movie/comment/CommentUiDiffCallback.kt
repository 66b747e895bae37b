/*
 * Tells the paging adapter which comment items are the same entry, whether they changed, and which
 * single section changed. Each payload constant matches one CommentViewHolder update method.
 */
package com.cyrelor.feifei.ui.movie.comment

import androidx.recyclerview.widget.DiffUtil
import com.cyrelor.repository.repo.uidata.ICommentUi

object CommentUiDiffCallback : DiffUtil.ItemCallback<ICommentUi>() {

    const val PAYLOAD_LIKE = 1
    const val PAYLOAD_SUB_COMMENT = 2
    const val PAYLOAD_STATE_CHANGE = 3
    const val PAYLOAD_REPLY_COUNT = 4

    override fun areItemsTheSame(oldItem: ICommentUi, newItem: ICommentUi): Boolean {
        // isComment is part of identity, so a comment and a reply that share a primaryKey count as
        // different items.
        return oldItem.primaryKey == newItem.primaryKey && oldItem.isComment == newItem.isComment
    }

    override fun areContentsTheSame(oldItem: ICommentUi, newItem: ICommentUi): Boolean {
        return oldItem.contentEquals(newItem)
    }

    /**
     * Checks run in this order and the differing group is returned only when it is the sole one;
     * otherwise null from super makes the adapter do a full rebind.
     */
    override fun getChangePayload(oldItem: ICommentUi, newItem: ICommentUi): Any? {
        // Four groups are counted. For example, a like toggle together with a new replyCount gives
        // 2, which leads to a full rebind.
        val changedGroups = listOf(
            oldItem.isLike != newItem.isLike || oldItem.likeCount != newItem.likeCount,
            oldItem.displayReplies != newItem.displayReplies,
            oldItem.isNormalState != newItem.isNormalState || oldItem.content != newItem.content,
            oldItem.replyCount != newItem.replyCount
        ).count { it }
        // The base ItemCallback returns null, and a null payload makes the adapter run a full
        // bind.
        if (changedGroups > 1) return super.getChangePayload(oldItem, newItem)
        if (oldItem.isLike != newItem.isLike || oldItem.likeCount != newItem.likeCount) return PAYLOAD_LIKE
        if (oldItem.displayReplies != newItem.displayReplies) return PAYLOAD_SUB_COMMENT

        if (oldItem.isNormalState != newItem.isNormalState
            || oldItem.content != newItem.content
        ) return PAYLOAD_STATE_CHANGE

        if (oldItem.replyCount != newItem.replyCount) return PAYLOAD_REPLY_COUNT

        // This is reached when contentEquals reported a difference outside all four groups, such
        // as a new nickname, so a full rebind follows.
        return super.getChangePayload(oldItem, newItem)
    }

}
