/*
 * Holds one comment's author, text, counts and flags for display.
 */
package com.cyrelor.feifei.juxing.ui.components

/**
 * isOpen alone is a var, so it can change without copy().
 */
data class CommentItem(
    val id: Long,
    val userId: Long,
    val userName: String,
    val userAvatar: String,
    val content: String,
    val likeCount: Long,
    val replyCount: Long = 0,
    val isLiked: Boolean,
    var isOpen: Boolean = false,
    val createdAt: Long,
    val isVerified: Boolean = false
)
