/*
 * Applies a comment-count result to the currently playing item as a partial-update payload.
 * Loading and error results change nothing, and a negative currentPlayingPosition skips the
 * update.
 */
package com.cyrelor.feifei.ui.main.shortdrama

import com.cyrelor.feifei.ui.main.video.VideoActionPayload
import com.cyrelor.repository.db.entities.MovieCommentCountEntity
import com.cyrelor.repository.network.Result

/**
 * 处理评论数量更新
 */
internal suspend fun ShortDramaFragment.onCommentCount(result: Result<MovieCommentCountEntity?>) {
    when (result) {
        is Result.Success -> {
            // 更新当前播放位置的评论数量
            if (currentPlayingPosition >= 0) {
                // A Success with a null entity or a null commentCount is shown as 0.
                val commentCount = result.data?.commentCount?.toLong() ?: 0L
                adapter.notifyItemChanged(
                    currentPlayingPosition, 
                    VideoActionPayload.ActionCommentCount(commentCount)
                )
            }
        }
        else -> {}
    }
}
