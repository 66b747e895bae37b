/*
 * Fetches a drama's detail for a video and writes its title, play count, episode list and
 * 20-episode ranges into the caller's Compose states. The repository flow is awaited until its
 * first non-loading result. On success the states are filled. An empty list, an error or an
 * exception clears the loading flag and shows a toast instead. Cancellation also resets the
 * loading flag and is then rethrown, so the coroutine still ends as cancelled.
 */
package com.cyrelor.feifei.ui.main.shortdrama

import android.util.Log
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.cyrelor.feifei.juxing.ui.components.EpisodeInfo
import com.cyrelor.feifei.juxing.ui.components.EpisodeRange
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.shortvideo.ShortVideo

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first

/**
 * 加载剧集数据
 */
internal suspend fun ShortDramaFragment.loadEpisodes(
    video: ShortVideo,
    isLoading: androidx.compose.runtime.MutableState<Boolean>,
    totalEpisodes: androidx.compose.runtime.MutableState<Int>,
    dramaTitle: androidx.compose.runtime.MutableState<String>,
    playCount: androidx.compose.runtime.MutableState<Long>,
    episodes: androidx.compose.runtime.MutableState<List<EpisodeInfo>>,
    episodeRanges: androidx.compose.runtime.MutableState<List<EpisodeRange>>,
    selectedRange: androidx.compose.runtime.MutableState<EpisodeRange?>
) {
    // 从 video.id 获取剧ID
    val dramaId = video.id.takeIf { it >= 0 } ?: return

    // A video with a negative id has already returned here without touching any state.
    try {
        Log.d("ShortDramaFragment", "开始加载剧集数据: id=$dramaId")

        // 设置加载状态
        isLoading.value = true

        // 加载剧集列表
        val result = movieRepository.loadDramaDetail(
            dramaId,
            1
        ).first { it !is Result.Loading }

        when (result) {
            is Result.Success -> {
                val response = result.data ?: return

                // 提取剧集列表
                val episodeList = response.episodes ?: emptyList()
                val dramaInfo = response.drama
                val interaction = response.interaction

                // 检查剧集列表是否为空
                if (episodeList.isEmpty()) {
                    Log.w("ShortDramaFragment", "⚠️ 剧集列表为空")
                    isLoading.value = false
                    // The earlier states are not written on this path, so a previously shown title
                    // and episode list stay as they were.
                    Toast.makeText(requireContext(), "未找到剧集数据", Toast.LENGTH_SHORT).show()
                    return
                }

                // 更新剧信息
                totalEpisodes.value = dramaInfo.totalEpisodes
                dramaTitle.value = dramaInfo.title
                playCount.value = interaction.viewCount

                Log.d("ShortDramaFragment",
                    "收到剧集数据: ${episodeList.size}集, 标题=${dramaTitle.value}, 播放=${playCount.value}")

                // 转换为 EpisodeInfo 列表
                val episodeInfos = episodeList.map { episode ->
                    Log.d("ShortDramaFragment",
                        "第${episode.episodeNumber}集: 时长=${episode.duration}秒, isPaid=${episode.isPaid}, title=${episode.title}")

                    // Every episode gets the drama-wide like count. It gets a title built from its
                    // number when it has none, an empty thumbnail when it has none, and a final
                    // flag of true.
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

                // 更新剧集列表
                episodes.value = episodeInfos

                // 构建集数范围列表（每20集一组）
                if (episodes.value.isNotEmpty()) {
                    // chunked only decides how many groups there are; the bounds come from the
                    // group index. For example, 45 episodes with a total of 45 give 1-20, 21-40
                    // and 41-45.
                    val ranges = episodes.value.chunked(20).mapIndexed { index, _ ->
                        val start = index * 20 + 1
                        // The end is capped by the drama's declared total, not by the loaded
                        // count. With 45 loaded and a total of 50, the third range is 41-50.
                        val end = minOf((index + 1) * 20, totalEpisodes.value)
                        EpisodeRange(start, end, "$start-$end")
                    }
                    episodeRanges.value = ranges
                    // The first range is preselected, so the selector starts on episodes 1 to 20,
                    // or on fewer when the total is smaller.
                    selectedRange.value = episodeRanges.value.firstOrNull()

                    Log.d("ShortDramaFragment", "✅ 加载剧集成功: ${episodes.value.size}集, ${episodeRanges.value.size}个范围")
                }

                // 设置加载完成
                isLoading.value = false
            }

            is Result.Error -> {
                Log.e("ShortDramaFragment", "❌ 加载剧集数据失败: ${result.error.errorMessage}")
                isLoading.value = false

                // 显示错误提示
                Toast.makeText(
                    requireContext(),
                    "加载失败: ${result.error.errorMessage}",
                    Toast.LENGTH_SHORT
                ).show()
            }

            is Result.Loading -> {
                isLoading.value = true
            }

            else -> {}
        }

    } catch (e: CancellationException) {
        // Cancellation is caught before the general Exception handler, so it is rethrown rather
        // than turned into a failure toast.
        isLoading.value = false
        throw e
    } catch (e: Exception) {
        // Any other exception from the fetch, the mapping or the state updates ends here with a
        // generic failure toast.
        Log.e("ShortDramaFragment", "❌ 异常加载剧集数据", e)
        isLoading.value = false

        // 显示错误提示
        Toast.makeText(
            requireContext(),
            "加载失败",
            Toast.LENGTH_SHORT
        ).show()
    }
}
