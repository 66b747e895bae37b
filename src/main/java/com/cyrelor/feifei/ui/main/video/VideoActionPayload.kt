/*
 * Defines the set of actions for a video item: some carry data such as a start seek position, like
 * and favorite counts, progress, resolution or an ad to render, and others are plain signals
 * without data.
 */
package com.cyrelor.feifei.ui.main.video

import com.cyrelor.feifei.ad.DrawerInfoAd

/**
 * Because the interface is sealed, a `when` over these actions can be exhaustive, so adding a case
 * forces every such `when` to handle it.
 */
sealed interface VideoActionPayload {
    data class ActionPlay(val seekOnStart: Float = 0f) : VideoActionPayload
    data object ActionPause : VideoActionPayload
    data object ActionPrepare : VideoActionPayload
    data class ActionPlayStatus(val play: Boolean) : VideoActionPayload
    data class ActionLikeStatus(val likeCount: Long, val isLiked: Boolean) : VideoActionPayload
    data class ActionFavoriteStatus(
        val favoriteCount: Long,
        val isFavorited: Boolean
    ) : VideoActionPayload

    data class ActionUpdateProgress(val current: Int, val total: Int) : VideoActionPayload
    data class ActionCommentCount(val commentCount: Long) : VideoActionPayload
    data object ActionFocusChanged : VideoActionPayload
    data object ActionFollowStatus : VideoActionPayload
    data class ActionRenderAd(val ad: DrawerInfoAd) : VideoActionPayload
    data class ActionResolutionChange(val width: Int, val height: Int) : VideoActionPayload
    data object ActionAdViewReady : VideoActionPayload
    /** Handled (as a no-op) by the unified adapters; nothing sends it yet. */
    data object ActionUpdateVideoSource : VideoActionPayload
}
