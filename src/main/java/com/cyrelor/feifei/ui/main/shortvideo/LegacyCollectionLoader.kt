/*
 * Fetches a drama's episodes from the fragment's movie repository and writes them into the Compose
 * states that drive the collection dialog. The loading flag is raised before the request and
 * lowered on every outcome, including errors and cancellation. On success it fills the total,
 * title and view count, maps the episodes to EpisodeInfo, splits them into ranges of 20 and
 * preselects the first range. An empty list or a failure shows a short toast.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.cyrelor.feifei.juxing.ui.components.EpisodeInfo
import com.cyrelor.feifei.juxing.ui.components.EpisodeRange
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.shortvideo.ShortVideo
import com.cyrelor.utils.LOG
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first

/**
 * 传统的合集加载实现
 */
internal suspend fun loadLegacyCollection(
    video: ShortVideo,
    fragment: ShortVideoFragment,
    isLoadingState: MutableState<Boolean>,
    totalEpisodesState: MutableState<Int>,
    dramaTitleState: MutableState<String>,
    playCountState: MutableState<Long>,
    episodesState: MutableState<List<EpisodeInfo>>,
    episodeRangesState: MutableState<List<EpisodeRange>>,
    selectedRangeState: MutableState<EpisodeRange?>
) {
    // A non-positive id returns before any state is touched, so the loading flag stays as it was.
    if (video.id <= 0) {
        LOG.w("ShortVideoFragment", "无效的 videoId，取消加载剧集: videoId=${video.id}")
        return
    }

    try {
        LOG.d("ShortVideoFragment", "开始加载剧集数据: id=${video.id}")
        isLoadingState.value = true

        // 调用MovieRepository加载剧集
        val result = fragment.movieRepository.loadDramaDetail(video.id, 1)
            .first { it !is Result.Loading }

        // result is the first emission of the flow that is not Loading. The call suspends until
        // that emission arrives.
        when (result) {
            is Result.Success -> {
                val response = result.data
                // Null data only logs and clears loading. No toast is shown and the other states
                // keep their previous values.
                if (response == null) {
                    LOG.w("ShortVideoFragment", "剧集详情为空")
                    isLoadingState.value = false
                    return
                }

                // A null episode list is treated as empty.
                val episodes = response.episodes ?: emptyList()
                val dramaInfo = response.drama
                val interaction = response.interaction

                // Returning here leaves the title, count and range states unchanged.
                if (episodes.isEmpty()) {
                    LOG.w("ShortVideoFragment", "⚠️ 剧集列表为空")
                    isLoadingState.value = false
                    Toast.makeText(fragment.requireContext(), "未找到剧集数据", Toast.LENGTH_SHORT).show()
                    return
                }

                // 保存总集数、标题和播放量
                totalEpisodesState.value = dramaInfo.totalEpisodes
                dramaTitleState.value = dramaInfo.title
                playCountState.value = interaction.viewCount

                LOG.d("ShortVideoFragment", "收到剧集数据: ${episodes.size}集, 标题=${dramaTitleState.value}, 播放=${playCountState.value}")

                // 转换为EpisodeInfo列表
                val episodeList = episodes.map { episode ->
                    LOG.d("ShortVideoFragment", "第${episode.episodeNumber}集: 时长=${episode.duration}秒, isPaid=${episode.isPaid}, title=${episode.title}")
                    // A missing title falls back to the episode number and a missing thumbnail to
                    // an empty string. likeCount comes from the drama-level interaction, so every
                    // episode gets the same value.
                    EpisodeInfo(
                        id = episode.jxEpisodeId,
                        episodeNumber = episode.episodeNumber,
                        title = episode.title ?: "第${episode.episodeNumber}集",
                        thumbnailUrl = episode.thumbnail ?: "",
                        duration = episode.duration,
                        likeCount = interaction.likeCount,
                        isPaid = episode.isPaid,
                        isActive = true
                    )
                }
                episodesState.value = episodeList

                // 分集：每20集一组
                if (episodesState.value.isNotEmpty()) {
                    // With 45 episodes and totalEpisodes 45, the chunks hold 20, 20 and 5 items.
                    // That gives the ranges 1-20, 21-40 and 41-45.
                    val chunks = episodesState.value.chunked(20)
                    episodeRangesState.value = chunks.mapIndexed { index, _ ->
                        val start = index * 20 + 1
                        // The range count follows the loaded list, but each end is capped by
                        // totalEpisodes from the drama info.
                        val end = minOf((index + 1) * 20, totalEpisodesState.value)
                        EpisodeRange(
                            start = start,
                            end = end,
                            label = "$start-$end"
                        )
                    }

                    // 默认选中第一组
                    selectedRangeState.value = episodeRangesState.value.firstOrNull()
                    LOG.d("ShortVideoFragment", "✅ 加载剧集成功: ${episodesState.value.size}集, ${episodeRangesState.value.size}个范围")
                }

                isLoadingState.value = false
            }
            is Result.Error -> {
                // The error message is both logged and shown in the toast.
                LOG.e("ShortVideoFragment", "❌ 加载剧集数据失败: ${result.error.errorMessage}")
                isLoadingState.value = false
                Toast.makeText(fragment.requireContext(), "加载失败: ${result.error.errorMessage}", Toast.LENGTH_SHORT).show()
            }
            is Result.Loading -> {
                isLoadingState.value = true
            }
        }
    } catch (e: CancellationException) {
        isLoadingState.value = false
        // Rethrowing keeps coroutine cancellation propagating. The generic catch below would
        // otherwise swallow it and show a failure toast.
        throw e
    } catch (e: Exception) {
        // Exceptions thrown while reading the response fields also land here.
        LOG.e("ShortVideoFragment", "❌ 异常加载剧集数据", e)
        isLoadingState.value = false
        Toast.makeText(fragment.requireContext(), "加载失败", Toast.LENGTH_SHORT).show()
    }
}
