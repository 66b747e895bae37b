/*
 * Starts three child coroutines in the caller's scope, each collecting one flow from the
 * fragment's view model: welcome text, follow and follower counts, and paged playback history.
 * launch does not suspend, so this function returns once all three are started. The collectors
 * keep running until the scope is cancelled or their flows complete.
 */
package com.cyrelor.feifei.ui.main.profile

import com.cyrelor.repository.network.Result
import com.cyrelor.utils.LOG
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 观察 ViewModel 数据并更新 UI
 */
internal suspend fun CoroutineScope.observeProfile(
    fragment: ProfileFragment
) {
    // 观察欢迎文本变化
    launch {
        // collectLatest cancels work on an older value when a newer one arrives, so only the
        // newest welcome text is applied.
        fragment.viewModel.welcomeTextFlow.collectLatest { welcomeText ->
            fragment.collectWelcomeMessage(welcomeText)
        }
    }

    // 获取个人资料信息
    launch {
        fragment.viewModel.currentUserProfileInfoFlow.collectLatest { result ->
            when (result) {
                is Result.Success -> {
                    val profile = result.data
                    // A Success carrying null data leaves both counts as they were.
                    if (profile != null) {
                        fragment.binding.followCount.text = fragment.formatCount(profile.followCount)
                        fragment.binding.followerCount.text = fragment.formatCount(profile.followerCount)
                        LOG.d("ProfileFragment", "更新关注数和粉丝数: 关注=${profile.followCount}, 粉丝=${profile.followerCount}")
                    }
                }
                is Result.Error -> LOG.e("ProfileFragment", "获取用户资料信息失败", result.error)
                is Result.Loading -> {}
            }
        }
    }

    // 获取播放历史并提交给分页适配器
    launch {
        // submitData suspends while the adapter consumes this PagingData, and collectLatest
        // cancels that work once a newer one is emitted.
        fragment.viewModel.playbackHistoryFlow.collectLatest { historyData ->
            fragment.historyAdapter.submitData(historyData)
        }
    }
}
