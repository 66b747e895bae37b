/*
 * Suspends to fetch drama detail for the activity's videoId and fills the Compose states that the
 * collection dialog reads. It collects the repository flow until the first Success or Error. On
 * success it copies the title, total count and view count, maps each episode to EpisodeInfo, and
 * splits the list into ranges of 20 with the first range selected. Every ending resets isLoading
 * to false except cancellation, and failures show a toast on the activity.
 */
package com.cyrelor.feifei.ui.shortdrama

import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.cyrelor.feifei.juxing.ui.components.EpisodeInfo
import com.cyrelor.feifei.juxing.ui.components.EpisodeRange
import com.cyrelor.repository.network.Result
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first

internal suspend fun loadCollectionEpisodes(
    activity: SwipePlayerActivity,
    isLoading: MutableState<Boolean>,
    totalEpisodes: MutableState<Int>,
    dramaTitle: MutableState<String>,
    playCount: MutableState<Long>,
    episodes: MutableState<List<EpisodeInfo>>,
    episodeRanges: MutableState<List<EpisodeRange>>,
    selectedRange: MutableState<EpisodeRange?>
) {
    // A negative videoId skips the load before any state is touched, so isLoading keeps its
    // earlier value.
    if (activity.videoId < 0) return

    try {
        Log.d("SwipePlayerActivity", "开始加载剧集数据: videoId=${activity.videoId}")
        isLoading.value = true
        // Wait for the first result that is no longer loading
        val result = activity.movieRepository
            .loadDramaDetail(activity.videoId, 1)
            .first { it is Result.Success || it is Result.Error }

        when (result) {
            is Result.Success -> {
                // A Success with null data ends loading silently, without a toast.
                val dramaDetail = result.data ?: run { isLoading.value = false; return }
                val episodeList = dramaDetail.episodes ?: emptyList()
                val drama = dramaDetail.drama
                val interaction = dramaDetail.interaction

                // An empty list leaves the totals, title, episodes and ranges as they were before.
                if (episodeList.isEmpty()) {
                    Log.w("SwipePlayerActivity", "⚠️ 剧集列表为空")
                    isLoading.value = false
                    Toast.makeText(activity, "未找到剧集数据", Toast.LENGTH_SHORT).show()
                    return
                }

                // totalEpisodes comes from the drama record, not from episodeList.size, and it
                // caps the end of each range below.
                totalEpisodes.value = drama.totalEpisodes
                dramaTitle.value = drama.title
                playCount.value = interaction.viewCount

                Log.d("SwipePlayerActivity", "收到剧集数据: ${episodeList.size}集, 标题=${dramaTitle.value}, 播放=${playCount.value}")

                // A missing title becomes a numbered default and a missing thumbnail an empty
                // string. Every episode gets the drama-wide likeCount.
                episodes.value = episodeList.map { episode ->
                    Log.d("SwipePlayerActivity", "第${episode.episodeNumber}集: 时长=${episode.duration}秒, isPaid=${episode.isPaid}, title=${episode.title}")
                    EpisodeInfo(
                        episode.jxEpisodeId,
                        episode.episodeNumber,
                        episode.title ?: "第${episode.episodeNumber}集",
                        episode.thumbnail ?: "",
                        episode.duration,
                        interaction.likeCount,
                        episode.isPaid,
                        true
                    )
                }

                if (episodes.value.isNotEmpty()) {
                    val countPerRange = 20
                    episodeRanges.value = episodes.value
                        .chunked(countPerRange)
                        .mapIndexed { index, _ ->
                            val start = index * countPerRange + 1
                            // Ranges come only from chunk indices and totalEpisodes. For example,
                            // 45 episodes with totalEpisodes 45 give chunks 0, 1 and 2, which
                            // become 1-20, 21-40 and 41-45, because the last end is min(60, 45) =
                            // 45.
                            val end = minOf((index + 1) * countPerRange, totalEpisodes.value)
                            EpisodeRange(
                                start,
                                end,
                                "$start-$end"
                            )
                        }
                    // This replaces any earlier selection with the first range, 1-20 in the
                    // example above.
                    selectedRange.value = episodeRanges.value.firstOrNull()
                    Log.d("SwipePlayerActivity", "✅ 加载剧集成功: ${episodes.value.size}集, ${episodeRanges.value.size}个范围")
                }
                isLoading.value = false
            }
            is Result.Loading -> {
                isLoading.value = true
            }
            is Result.Error -> {
                Log.e("SwipePlayerActivity", "❌ 加载剧集数据失败: ${result.error.errorMessage}")
                isLoading.value = false
                Toast.makeText(activity, "加载失败: ${result.error.errorMessage}", Toast.LENGTH_SHORT).show()
                return
            }
        }
    } catch (e: Exception) {
        // Cancellation is rethrown so that it reaches the caller; in that case isLoading stays
        // true.
        if (e is CancellationException) throw e
        // Any other exception from the repository or the mapping ends loading and shows a generic toast.
        Log.e("SwipePlayerActivity", "❌ 异常加载剧集数据", e)
        isLoading.value = false
        Toast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show()
    }
}
