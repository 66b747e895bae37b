/*
 * Plays an episode picked in the collection dialog. It hides and detaches the dialog the same way
 * CloseDialogAction does, then opens SwipePlayerActivity at the chosen episode number.
 */
package com.cyrelor.feifei.ui.main.shortdrama

import android.util.Log
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import com.cyrelor.feifei.juxing.ui.components.EpisodeInfo
import com.cyrelor.feifei.ui.shortdrama.SwipePlayerActivity
import com.cyrelor.repository.network.api.model.shortvideo.ShortVideo

/** 播放选中的剧集 */
internal class PlayEpisodeAction(
    private val drama: ShortVideo,
    private val fragment: ShortDramaFragment,
    private val showDialog: MutableState<Boolean>
) : (EpisodeInfo) -> Unit {
    override fun invoke(episode: EpisodeInfo) {
        Log.d("ShortDramaFragment", "播放剧集: 第${episode.episodeNumber}集, dramaId=${drama.dramaId}")
        showDialog.value = false
        // 移除弹窗
        try {
            val root = fragment.binding.root as? ViewGroup
            root?.removeView(fragment.collectionDialogView)
            fragment.collectionDialogView = null
        } catch (e: Exception) {
            Log.w("ShortDramaFragment", "移除合集弹窗失败: ${e.message}")
        }
        // Passes drama.id, not the logged dramaId. requireContext sits outside the try and throws
        // if the fragment is detached.
        SwipePlayerActivity.start(fragment.requireContext(), drama.id, episode.episodeNumber)
    }
}
