/*
 * Sends successful comment-count results to the adapter as a partial update for the item at
 * currentPlayingPosition; results that are not Success are ignored.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import com.cyrelor.feifei.ui.main.video.VideoActionPayload
import com.cyrelor.repository.network.Result

import kotlinx.coroutines.flow.collectLatest

/**
 * observeCommentCount — 观察评论数更新并通知 adapter
 */
internal suspend fun ShortVideoFragment.observeCommentCount() {
    videoCommentViewModel.commentCountFlow.collectLatest { result ->
        if (result is Result.Success) {
            // Read once so the check and the notify use the same index; a negative position drops
            // the update.
            val position = currentPlayingPosition
            if (position >= 0) {
                // Missing data or count falls back to zero, e.g. a null commentCount gives
                // ActionCommentCount(0L).
                adapter.notifyItemChanged(
                    position,
                    VideoActionPayload.ActionCommentCount(result.data?.commentCount?.toLong() ?: 0L)
                )
            }
        }
    }
}
