/*
 * Sends a collect or uncollect request for one video through movieRepository. On success, it
 * refreshes only that item's favorite count and state with a payload instead of rebinding the
 * item. The new count comes from the caller's old count, not from the server. Errors are logged
 * and shown as a toast, whether they come back as Result.Error or are thrown. Loading is ignored.
 */
package com.cyrelor.feifei.ui.main.shortdrama

import android.util.Log
import android.widget.Toast
import kotlin.coroutines.cancellation.CancellationException

import com.cyrelor.feifei.ui.main.video.VideoActionPayload
import com.cyrelor.repository.network.Result

/**
 * 收藏视频到API
 */
internal suspend fun ShortDramaFragment.collectFavorite(
    videoId: Int, 
    shouldCollect: Boolean, 
    oldFavoriteCount: Long,
    position: Int
) {
    try {
        Log.d("ShortDramaFragment", "📡 开始调用收藏API: id=$videoId, collect=$shouldCollect")
        
        val movieRepository = movieRepository
        when (val result = movieRepository.collectMovieSync(videoId, shouldCollect)) {
            is Result.Success -> {
                Log.d("ShortDramaFragment", "✅ API收藏成功: collect=$shouldCollect")
                
                // API调用成功后，局部刷新收藏数显示
                val newCount = oldFavoriteCount + if (shouldCollect) 1 else -1
                // Example: an old count of 0 with shouldCollect false gives -1, which maxOf clamps
                // to 0.
                adapter.notifyItemChanged(
                    position, 
                    VideoActionPayload.ActionFavoriteStatus(
                        maxOf(0L, newCount),
                        shouldCollect
                    )
                )
            }
            is Result.Error -> {
                Log.w("ShortDramaFragment", "❌ API收藏失败: ${result.error.errorMessage}")
                Toast.makeText(
                    requireContext(), 
                    "收藏失败: ${result.error.errorMessage}", 
                    Toast.LENGTH_SHORT
                ).show()
            }
            is Result.Loading -> Unit
        }
    } catch (error: Exception) {
        // Cancellation must propagate so the coroutine actually stops.
        if (error is CancellationException) throw error
        Log.w("ShortDramaFragment", "❌ 收藏异常: ${error.message}")
        Toast.makeText(requireContext(), "收藏失败", Toast.LENGTH_SHORT).show()
    }
}
