/*
 * Defines the kinds of partial update a video item can receive, each carrying only its own data.
 */
package com.cyrelor.feifei.ui.main.shortvideo

/**
 * 视频动作载荷
 */
sealed interface VideoActionPayload {
    data class ActionLikeStatus(val likeCount: Long, val isLiked: Boolean) : VideoActionPayload
    data class ActionCommentCount(val commentCount: Long) : VideoActionPayload
    data object ActionFollowStatus : VideoActionPayload
    /**
     * By default, playback starts at position zero.
     */
    data class ActionPlay(val seekOnStart: Long = 0L) : VideoActionPayload
}
