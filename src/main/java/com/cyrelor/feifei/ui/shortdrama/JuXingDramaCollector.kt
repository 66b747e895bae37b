/*
 * Turns the result of a drama-detail load into player state on the activity. On success each
 * episode becomes a ShortVideo, and that list feeds both the player manager's playlist and the
 * adapter. Once the adapter has applied the list, it moves to the requested episode and starts
 * playback after a delay. On error it logs, hides loading and shows a dialog that either closes
 * the activity or reloads. Results that are neither Success nor Error are ignored.
 */
package com.cyrelor.feifei.ui.shortdrama

import android.app.AlertDialog
import android.widget.Toast
import com.cyrelor.feifei.player.MultiPlayerSwitchManager
import com.cyrelor.feifei.ui.main.video.UnifiedVideoItemWrapper
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.juxing.DramaDetailResponse
import com.cyrelor.repository.network.api.model.juxing.JuXingEpisode
import com.cyrelor.repository.network.api.model.shortvideo.ShortVideo
import com.cyrelor.utils.LOG
import kotlinx.coroutines.flow.FlowCollector

/**
 * JuXing 短剧详情加载结果处理
 */
internal class JuXingDramaCollector(
    private val activity: SwipePlayerActivity,
    private val startEpisodeNumber: Int
) : FlowCollector<Result<DramaDetailResponse>> {

    override suspend fun emit(result: Result<DramaDetailResponse>) {
        when (result) {
            is Result.Success -> {
                handleJuXingSuccess(result.data)
            }


            is Result.Error -> {
                handleJuXingError(result)
            }

            else -> Unit
        }
    }

    private fun handleJuXingSuccess(data: DramaDetailResponse?) {
        // A null payload returns silently and leaves the loading indicator as it is.
        if (data == null) return

        val episodes: List<JuXingEpisode> = data.episodes ?: emptyList()
        // A missing or empty episode list ends the screen: loading is hidden, a toast is shown and
        // the activity finishes.
        if (episodes.isEmpty()) {
            LOG.e("SwipePlayerActivity", "❌ No episodes found")
            activity.showLoading(false)
            Toast.makeText(activity, "未找到剧集数据", Toast.LENGTH_SHORT).show()
            activity.finish()
            return
        }

        // Episodes, shortVideos, sources and adapter items are all mapped in the same order, so
        // one index refers to the same episode in each of them.
        activity.episodes = episodes
        val interaction = data.interaction
        // The single drama-level interaction object is copied into every episode, so all episodes
        // start with the same like, favorite and comment counts.
        activity.shortVideos = episodes.map { episode ->
            ShortVideo(
                activity.videoId,
                null,
                appId = episode.tcplayerAppId,
                fileId = episode.tcplayerFileId,
                psign = episode.tcplayerSign,
                episodeId = episode.jxEpisodeId,
                dramaId = episode.dramaId,
                dramaTitle = data.drama.title,
                episodeTitle = episode.title,
                description = data.drama.description,
                episodeNumber = episode.episodeNumber,
                totalEpisodes = data.drama.totalEpisodes,
                likeCount = interaction.likeCount,
                isLiked = interaction.isLiked,
                favoriteCount = interaction.favoriteCount,
                isFavorited = interaction.isFavorited,
                commentCount = interaction.commentCount,
                viewCount = data.drama.viewCount,
                registerNumber = data.drama.wxRegistrationNumber
            )
        }

        // The list index becomes each source's position, and a missing videoUrl becomes an empty
        // string while fileId, appId and psign are passed along.
        val sources = activity.shortVideos.mapIndexed { index, video ->
            MultiPlayerSwitchManager.VideoSource(
                video.id,
                video.videoUrl ?: "",
                index,
                video.fileId,
                video.appId,
                video.psign,
                null
            )
        }
        val items = activity.shortVideos.map { video ->
            UnifiedVideoItemWrapper.ShortDramaItem(video)
        }

        // The manager receives the playlist before submitList, whose callback later calls play.
        activity.manager.setPlayList(sources)
        LOG.d("SwipePlayerActivity", "✅ 视频源已设置到 manager: ${sources.size} 个")
        // The callback runs only after the adapter has committed the new list, so setCurrentItem
        // then targets a page that exists.
        activity.adapter.submitList(items) {
            onEpisodesSubmitted()
        }
        // Loading is hidden at once and does not wait for the commit callback.
        activity.showLoading(false)
    }

    /**
     * 列表提交完成后跳转到起始剧集，并延迟开始播放
     */
    private fun onEpisodesSubmitted() {
        // The comment view model receives the drama id only after the list is in place.
        activity.videoCommentViewModel.videoId = activity.videoId
        // If no episode has the start number, the first episode plays.
        val found = activity.episodes.indexOfFirst { it.episodeNumber == startEpisodeNumber }
        // For example, start number 3 with episodes numbered 1, 2, 3 gives index 2.
        val index = if (found >= 0) found else 0
        // The toast appears only when a start number other than 1 is missing.
        if (found < 0 && startEpisodeNumber != 1) {
            Toast.makeText(activity, "请求的剧集不可用，从第一集开始播放", Toast.LENGTH_SHORT).show()
        }
        if (index >= 0) {
            activity.currentPlayingPosition = index
            // Passing false switches the page without a smooth-scroll animation.
            activity.viewPager.setCurrentItem(index, false)
            activity.updateTopTitle(activity.episodes[index])
            // Playback starts 500 ms later at the START_TIME extra, which is 0 when the extra or
            // the intent is absent.
            activity.viewPager.postDelayed({
                val startTime = activity.intent?.getFloatExtra("START_TIME", 0f) ?: 0f
                activity.adapter.play(index, startTime)
            }, 500L)
        }
    }

    private fun handleJuXingError(result: Result.Error) {
        LOG.e("SwipePlayerActivity", "❌ Failed to load drama: ${result.error.errorMessage}", result.error)
        activity.showLoading(false)

        val errorMessage = result.error.errorMessage
        // The message is matched by substring in this order, so a message containing both 401 and
        // timeout is treated as needing login, and a null message falls through to the generic
        // case.
        val (title, message) = when {
            errorMessage?.contains("401") == true ||
                    errorMessage?.contains("unauthorized") == true -> {
                "需要登录" to "请先登录账号后再观看短剧"
            }
            errorMessage?.contains("404") == true -> {
                "短剧不存在" to "未找到ID为 ${activity.videoId} 的短剧\n\n请从短剧列表中选择可用的短剧"
            }
            errorMessage?.contains("timeout") == true ||
                    errorMessage?.contains("network") == true -> {
                "网络错误" to "网络连接超时，请检查网络设置\n\n您可以稍后重试"
            }
            else -> {
                "加载失败" to "获取短剧详情失败\n\n错误信息：${errorMessage ?: "未知错误"}"
            }
        }

        // The dialog cannot be cancelled, so the user must choose between finishing the activity
        // and retrying through loadJuXingDrama.
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("返回列表") { _, _ -> activity.finish() }
            .setNegativeButton("重试") { _, _ -> activity.loadJuXingDrama() }
            .setCancelable(false)
            .show()
    }
}
