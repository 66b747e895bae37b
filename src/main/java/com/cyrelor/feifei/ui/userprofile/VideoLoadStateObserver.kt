/*
 * Drives the profile's loading spinner and empty view from the video paging adapter's refresh
 * state, reacting only when that refresh state changes. Loading shows the spinner and hides the
 * empty view. Success and failure both hide the spinner and then post a check to the RecyclerView,
 * so the adapter's item count is read later on the main queue. On success it logs the item count
 * and view metrics, then picks either the empty state or the list; on failure it shows the empty
 * state only when there are no items.
 */
package com.cyrelor.feifei.ui.userprofile

import android.view.View
import androidx.paging.LoadState
import com.cyrelor.feifei.utils.gone
import com.cyrelor.feifei.utils.visible
import com.cyrelor.utils.LOG
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy

/**
 * 观察视频列表的加载状态
 * 监听刷新状态的变化，更新 UI 显示（加载中、空状态等）
 * 在列表加载完成后输出调试日志
 */
internal suspend fun UserProfileActivity.observeVideoLoadStates() {
    videoAdapter.loadStateFlow
        .distinctUntilChangedBy { it.refresh }
        .collectLatest { loadStates ->
            when (val refreshState = loadStates.refresh) {
                is LoadState.Loading -> {
                    binding.progressLoading.visible()
                    binding.emptyView.root.gone()
                }
                is LoadState.NotLoading -> {
                    binding.progressLoading.gone()
                    // 数据加载完成后，在下一帧检查列表状态并输出日志
                    binding.recyclerView.post {
                        logVideoListLoaded()
                    }
                }
                is LoadState.Error -> {
                    binding.progressLoading.gone()
                    LOG.e("UserProfileActivity", "加载失败", (refreshState as LoadState.Error).error)
                    // After a failed refresh, items already shown stay on screen; the empty state
                    // appears only when the adapter holds nothing.
                    binding.recyclerView.post {
                        showVideoListIfEmpty()
                    }
                }
            }
        }
}

/**
 * 记录视频列表加载完成后的调试信息
 * 如果列表为空，显示空状态；否则显示 RecyclerView
 */
private fun UserProfileActivity.logVideoListLoaded() {
    val itemCount = videoAdapter.itemCount
    LOG.d("UserProfileActivity", "作品列表加载完成: itemCount=$itemCount")

    val recyclerViewInfo = buildString {
        append("RecyclerView 状态 - ")
        append("visibility=${binding.recyclerView.visibility}, ")
        append("height=${binding.recyclerView.height}, ")
        append("width=${binding.recyclerView.width}, ")
        append("measuredHeight=${binding.recyclerView.measuredHeight}, ")
        append("measuredWidth=${binding.recyclerView.measuredWidth}, ")
        append("childCount=${binding.recyclerView.childCount}, ")
        append("adapter=${binding.recyclerView.adapter != null}, ")
        append("layoutManager=${binding.recyclerView.layoutManager != null}")
    }
    LOG.d("UserProfileActivity", recyclerViewInfo)

    // Zero items after a successful refresh, for example a user with no videos, shows the empty
    // state; otherwise the empty view is hidden and the RecyclerView is made visible explicitly.
    if (itemCount == 0) {
        showEmptyState()
    } else {
        binding.emptyView.root.gone()
        binding.recyclerView.visibility = View.VISIBLE
        LOG.d("UserProfileActivity", "隐藏空状态，显示 RecyclerView，itemCount=$itemCount, childCount=${binding.recyclerView.childCount}")
    }
}

/**
 * 检查视频列表是否为空，如果为空则显示空状态
 */
private fun UserProfileActivity.showVideoListIfEmpty() {
    if (videoAdapter.itemCount == 0) {
        showEmptyState()
    }
}
