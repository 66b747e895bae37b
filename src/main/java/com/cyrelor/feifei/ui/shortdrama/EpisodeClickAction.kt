/*
 * Callback for picking an episode in the collection dialog. It closes the dialog the same way as
 * CloseCollectionDialogAction, finds the episode's page in the activity's episode list by episode
 * number, jumps the ViewPager there and starts playback after a short delay.
 */
package com.cyrelor.feifei.ui.shortdrama

import android.util.Log
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.cyrelor.feifei.juxing.ui.components.EpisodeInfo
import com.cyrelor.utils.LOG
import kotlin.jvm.internal.Ref

internal class EpisodeClickAction(
    private val activity: SwipePlayerActivity,
    private val composeView: androidx.compose.ui.platform.ComposeView,
    private val dialogView: Ref.ObjectRef<androidx.compose.ui.platform.ComposeView>,
    private val showDialog: MutableState<Boolean>
) : (EpisodeInfo) -> Unit {
    override fun invoke(episode: EpisodeInfo) {
        Log.d("SwipePlayerActivity", "播放剧集: 第${episode.episodeNumber}集, videoId=${activity.videoId}")
        showDialog.value = false
        val rootView = composeView.rootView
        if (rootView is ViewGroup) {
            rootView.removeView(dialogView.element)
        }

        // Matching is by episodeNumber, not list position, and the first match wins: if the list
        // holds episodes 3, 4, 5, choosing episode 4 gives index 1, and no match gives -1.
        val index = activity.episodes.indexOfFirst { it.episodeNumber == episode.episodeNumber }
        if (index >= 0 && index < activity.episodes.size) {
            LOG.d("SwipePlayerActivity", "跳转到第${episode.episodeNumber}集，位置索引: $index")
            // The page switch happens without animation.
            activity.viewPager.setCurrentItem(index, false)
            // Playback of the same index is posted on the ViewPager with a 300 ms delay rather
            // than started immediately.
            activity.viewPager.postDelayed({
                activity.adapter.play(index)
            }, 300)
        } else {
            // With no matching number the dialog is already closed, so the user only sees this
            // toast.
            LOG.w("SwipePlayerActivity", "⚠️ 未找到第${episode.episodeNumber}集的位置索引")
            Toast.makeText(activity, "未找到对应的剧集", Toast.LENGTH_SHORT).show()
        }
    }
}
