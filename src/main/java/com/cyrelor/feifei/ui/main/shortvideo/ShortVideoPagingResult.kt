/*
 * On a successful comment-count result, refreshes only the currently playing adapter item with an
 * ActionCommentCount payload, using 0 for null data or count; failures and negative positions are
 * ignored.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import com.cyrelor.feifei.ui.main.video.VideoActionPayload
import com.cyrelor.repository.db.entities.MovieCommentCountEntity
import com.cyrelor.repository.network.Result

internal suspend fun ShortVideoActivity.onCommentCountResult(
    result: Result<MovieCommentCountEntity?>
) {
    if (result is Result.Success && currentPlayingPosition >= 0) {
        adapter.notifyItemChanged(
            currentPlayingPosition,
            VideoActionPayload.ActionCommentCount(result.data?.commentCount?.toLong() ?: 0L)
        )
    }
}
