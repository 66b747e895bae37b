/*
 * On a tab change, marks the page visible only while the short-video tab is current, then plays
 * the item under the pager if the view lifecycle is RESUMED; an ad placeholder stays paused.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import androidx.lifecycle.Lifecycle
import com.cyrelor.feifei.ui.main.video.UnifiedVideoItemWrapper
import com.cyrelor.utils.LOG

// ========== 监听Tab切换（暂停不可见页面的播放） ==========
internal suspend fun handleTabSwitch(fragment: ShortVideoFragment, position: Int) {
    if (fragment.mainViewModel.isCurrentTab("short_video")) {
        val currentPosition = fragment.binding.viewPager.currentItem
        // getOrNull gives null past the list's end, which counts as not an ad, so playPosition may
        // still run.
        val currentItem = fragment.adapter.currentList.getOrNull(currentPosition)
        val isCurrentAd = currentItem is UnifiedVideoItemWrapper.AdPlaceholderItem

        if (isCurrentAd) {
            LOG.d("ShortVideoFragment", "Tab切换：当前显示广告位置，先暂停播放器: currentPosition=$currentPosition")
            fragment.playerManager.pause()
        }
        fragment.playerManager.isPageVisible = true

        // For an ad the pause is repeated after the visibility flag is set.
        if (isCurrentAd) {
            LOG.d("ShortVideoFragment", "Tab切换：当前显示广告位置，不恢复播放: currentPosition=$currentPosition")
            fragment.playerManager.pause()
        } else if (fragment.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            fragment.playPosition(currentPosition)
        }
    } else {
        fragment.playerManager.isPageVisible = false
    }
}
