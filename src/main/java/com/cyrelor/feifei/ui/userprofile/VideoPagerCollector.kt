/*
 * Pushes each PagingData emitted by the view model into the activity's videoAdapter.
 */
package com.cyrelor.feifei.ui.userprofile

import com.cyrelor.utils.LOG

import kotlinx.coroutines.flow.collectLatest

/**
 * 作品列表收集器
 * 收集作品列表数据流并提交到 adapter
 */
class VideoPagerCollector(private val activity: UserProfileActivity) {
    
    /**
     * 开始收集作品列表数据流并提交到 adapter
     */
    suspend fun collect() {
        activity.viewModel.videoPagerFlow.collectLatest { pagingData ->
            LOG.d("UserProfileActivity", "收到作品列表数据流，准备提交到 adapter")
            // submitData suspends while this stream is in use, and collectLatest cancels it when
            // newer PagingData arrives, so the adapter moves to the newest list.
            activity.videoAdapter.submitData(pagingData)
        }
    }
}
