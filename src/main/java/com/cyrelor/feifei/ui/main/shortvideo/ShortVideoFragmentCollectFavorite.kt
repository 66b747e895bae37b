/*
 * Sends a collect or uncollect request for one drama. On success, it refreshes only that row's
 * favorite icon and count through a partial adapter payload. Errors and exceptions show a short
 * toast instead. The new count is worked out locally from the value the caller passed, not read
 * from the response.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import android.widget.Toast
import kotlin.coroutines.cancellation.CancellationException
import com.cyrelor.feifei.ui.main.video.UnifiedVideoItemWrapper
import com.cyrelor.feifei.ui.main.video.VideoActionPayload
import com.cyrelor.repository.network.Result
import com.cyrelor.utils.LOG

/**
 * 调用收藏/取消收藏 API
 */
internal suspend fun ShortVideoFragment.collectFavorite(
    videoId: Int,
    shouldCollect: Boolean,
    currentFavoriteCount: Long,
    position: Int
) {
    try {
        LOG.d("ShortVideoFragment", "开始调用收藏API: id=$videoId, collect=$shouldCollect")

        // 调用 API
        val result = movieRepository.collectMovieSync(videoId, shouldCollect)

        when (result) {
            is Result.Success -> {
                // API 调用成功，使用 Payload 更新 UI
                LOG.d("ShortVideoFragment", "API收藏成功: collect=$shouldCollect")

                // 计算最终的收藏数
                val finalFavoriteCount = if (shouldCollect) {
                    // Example: a count of 10 becomes 11 when collected and 9 when uncollected.
                    currentFavoriteCount + 1
                } else {
                    currentFavoriteCount - 1
                }

                // 使用 Payload 更新收藏图标和数量；请求期间列表可能变化，按ID重新查找位置
                val currentPosition = adapter.currentList.indexOfFirst {
                    it is UnifiedVideoItemWrapper.ShortDramaItem && it.uiData.id == videoId
                }
                // If the drama has left the list, indexOfFirst returns -1 and no update is sent.
                if (currentPosition >= 0) {
                    // coerceAtLeast(0) keeps an uncollect from a count of 0 from showing -1.
                    adapter.notifyItemChanged(
                        currentPosition,
                        VideoActionPayload.ActionFavoriteStatus(
                            finalFavoriteCount.coerceAtLeast(0),
                            shouldCollect
                        )
                    )
                }
            }
            is Result.Error -> {
                // The server's error message is shown when present, otherwise a fixed fallback
                // text.
                LOG.w("ShortVideoFragment", "API收藏失败: ${result.error.errorMessage}")
                // 显示错误提示
                Toast.makeText(
                    requireContext(),
                    result.error.errorMessage ?: "收藏失败",
                    Toast.LENGTH_SHORT
                ).show()
            }
            is Result.Loading -> {
                // 加载状态，不做处理
            }
        }
    } catch (e: Exception) {
        // Cancellation is rethrown so the coroutine stops normally and no failure toast appears.
        if (e is CancellationException) throw e
        LOG.w("ShortVideoFragment", "收藏异常: ${e.message}")
        // 发生异常，提示失败
        Toast.makeText(
            requireContext(),
            "收藏失败",
            Toast.LENGTH_SHORT
        ).show()
    }
}
