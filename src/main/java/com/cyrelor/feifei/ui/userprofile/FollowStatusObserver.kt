/*
 * Listens to the global follow change flow and, for events about the profile being viewed, patches
 * only the cached user's follow flag and redraws the header; events for other users are dropped.
 */
package com.cyrelor.feifei.ui.userprofile

import com.cyrelor.utils.LOG
import kotlinx.coroutines.flow.collectLatest

/**
 * 观察关注状态变化通知（全局通知）
 */
internal suspend fun UserProfileActivity.observeFollowStatusChanges() {
    followStatusManager.followStatusChangeFlow.collectLatest { (changedUserId, isFollowed) ->
        // 只处理当前查看的用户
        if (changedUserId == viewModel.targetUserId) {
            // If the user info has not loaded yet, nothing is stored and only the log line runs.
            currentUserInfo?.let { userInfo ->
                currentUserInfo = userInfo.copy(isFollowed = isFollowed)
                headerAdapter.updateUserInfo(currentUserInfo!!, isCurrentUser)
            }
            LOG.d("UserProfileActivity", "收到全局关注状态变化通知，仅更新关注状态: userId=$changedUserId, isFollowed=$isFollowed")
        }
    }
}
