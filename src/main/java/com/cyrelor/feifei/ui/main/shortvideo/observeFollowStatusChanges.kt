/*
 * Suspends while collecting global follow-status changes. For each change, it scans the adapter's
 * current items and sends a follow-status payload to every short-video card whose user matches, so
 * only that part of the card rebinds.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import com.cyrelor.feifei.ui.main.video.UnifiedVideoItemWrapper
import com.cyrelor.feifei.ui.main.video.VideoActionPayload
import com.cyrelor.utils.LOG
import kotlinx.coroutines.flow.collectLatest

/**
 * 观察全局关注状态变化，刷新列表中所有关联卡片状态。
 */
internal suspend fun ShortVideoActivity.observeFollowStatusChanges() {
    // collectLatest cancels a scan that is still running when a newer change arrives.
    followStatusManager.followStatusChangeFlow.collectLatest { (userId, isFollowed) ->
        adapter.snapshot().items.forEachIndexed { index, wrapper ->
            if (wrapper is UnifiedVideoItemWrapper.ShortVideoItem &&
                wrapper.uiData.userId == userId
            ) {
                // With a payload, the adapter can do a partial bind instead of a full rebind;
                // items of other types are skipped.
                adapter.notifyItemChanged(index, VideoActionPayload.ActionFollowStatus)
                LOG.d(
                    "ShortVideoActivity",
                    "收到全局关注状态变化，更新视频列表: userId=$userId, isFollowed=$isFollowed, position=$index"
                )
            }
        }
    }
}
