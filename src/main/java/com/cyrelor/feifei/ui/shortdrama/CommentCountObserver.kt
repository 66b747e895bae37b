/*
 * Collects comment-count results from the activity's comment view model and pushes each successful
 * count into the currently playing adapter item as a partial-update payload.
 */
package com.cyrelor.feifei.ui.shortdrama

import com.cyrelor.feifei.ui.main.video.VideoActionPayload
import com.cyrelor.repository.network.Result
import kotlinx.coroutines.flow.collectLatest

/**
 * 评论统计观察器
 */
internal class CommentCountObserver(
    private val activity: SwipePlayerActivity
) {
    suspend fun observe() {
        activity.videoCommentViewModel.commentCountFlow.collectLatest { result ->
            if (result is Result.Success && activity.currentPlayingPosition >= 0) {
                // A null data or count becomes 0; a negative playing position, meaning nothing is
                // playing yet, skips the update.
                activity.adapter.notifyItemChanged(
                    activity.currentPlayingPosition,
                    VideoActionPayload.ActionCommentCount(result.data?.commentCount?.toLong() ?: 0L)
                )
            }
        }
    }
}
