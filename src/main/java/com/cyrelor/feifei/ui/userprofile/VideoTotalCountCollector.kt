/*
 * Forwards each videoTotalCount value from the view model to the activity's updateWorksCount until
 * that flow completes.
 */
package com.cyrelor.feifei.ui.userprofile

import kotlinx.coroutines.flow.collectLatest

/**
 * 作品总数收集器
 * 收集总数数据流并更新UI
 */
class VideoTotalCountCollector(private val activity: UserProfileActivity) {
    
    suspend fun collect() {
        activity.viewModel.videoTotalCount.collectLatest { totalCount ->
            activity.updateWorksCount(totalCount)
        }
    }
}
