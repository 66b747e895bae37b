/*
 * Listens for follow-state changes and, for each short-video item in the adapter's current list
 * whose user id matches, posts a follow-status payload rebind onto the pager's queue; other item
 * kinds are skipped.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import com.cyrelor.feifei.ui.main.video.UnifiedVideoItemWrapper
import com.cyrelor.feifei.ui.main.video.VideoActionPayload
import com.cyrelor.utils.LOG
import kotlinx.coroutines.flow.collectLatest

// ========== 收听关注状态变化事件 ==========
// 仅更新 UI（刷新条目）
internal suspend fun collectFollowStatus(fragment: ShortVideoFragment) {
    // collectLatest cancels an unfinished scan when a newer change arrives; isFollowed only
    // appears in the log.
    fragment.followStatusManager.followStatusChangeFlow.collectLatest { (userId, isFollowed) ->
        // 查找当前列表中的所有该用户的视频，并触发 UI 更新
        fragment.adapter.currentList.forEachIndexed { index, wrapper ->
            if (wrapper is UnifiedVideoItemWrapper.ShortVideoItem) {
                if (wrapper.uiData.userId == userId) {
                    // The index is captured now but used when the posted notify runs.
                    fragment.binding.viewPager.post {
                        fragment.adapter.notifyItemChanged(index, VideoActionPayload.ActionFollowStatus)
                    }
                    LOG.d(
                        "ShortVideoFragment",
                        "收到全局关注状态变化，更新视频列表: userId=$userId, isFollowed=$isFollowed, position=$index"
                    )
                }
            }
        }
    }
}
