package com.cyrelor.repository.repo.uidata

/**
 * What a comment list shows for one item, whether a top-level comment or a reply.
 */
interface ICommentUi {
    val movieId: Int

    /**
     * The row's own id: the comment id for a comment, the reply id for a reply.
     */
    val primaryKey: Int

    /**
     * The top-level comment this item belongs to (its own id for a comment).
     */
    val commentId: Int
    val isComment: Boolean
    val content: CharSequence
    val commentTime: String
    val displayReplies: List<SubCommentUiData>
    val likeCount: Int
    val userId: Int
    val userName: String
    val userAvatar: String?
    val isLike: Boolean
    val replyCount: Int
    val isNormalState: Boolean

    fun contentEquals(other: ICommentUi): Boolean

    fun isVipAvailable(): Boolean

    fun hasBeVip(): Boolean
}
