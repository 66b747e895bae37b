/*
 * Callback for an episode tap. It closes the collection dialog the same way as CloseDialogAction,
 * by clearing the shared flag and removing the dialog view. It then opens SwipePlayerActivity for
 * the captured drama at the tapped episode.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import com.cyrelor.feifei.juxing.ui.components.EpisodeInfo
import com.cyrelor.feifei.ui.shortdrama.SwipePlayerActivity
import com.cyrelor.repository.network.api.model.shortvideo.ShortVideo
import com.cyrelor.utils.LOG

/**
 * 教学要点：
 * 1. 点击剧集后直接进入 SwipePlayerActivity
 * 2. 关闭对话框
 * 3. 移除 CollectionDialog View
 *
 */

/**
 * 点击剧集回调
 */
internal class EpisodeClickAction(
    private val video: ShortVideo,
    private val fragment: ShortVideoFragment,
    private val showDialogState: MutableState<Boolean>
) : (EpisodeInfo) -> Unit {
    override fun invoke(episode: EpisodeInfo) {
        LOG.d("ShortVideoFragment", "播放剧集: 第${episode.episodeNumber}集, dramaId=${video.id}")

        showDialogState.value = false
        // A failed view removal is only logged, so the player still starts.
        try {
            (fragment.binding.root as? ViewGroup)?.removeView(fragment.collectionDialogView)
            fragment.collectionDialogView = null  // ✅ 清理引用
        } catch (e: Exception) {
            LOG.w("ShortVideoFragment", "移除合集弹窗失败: ${e.message}")
        }

        // requireContext throws if the fragment is detached. The drama id comes from the captured
        // video and the episode number from the tapped item.
        SwipePlayerActivity.start(fragment.requireContext(), video.id, episode.episodeNumber)
    }
}
