/*
 * Starts each of the activity's data observers in its own coroutine of the given scope, so they
 * run side by side and all end when that scope is cancelled.
 */
package com.cyrelor.feifei.ui.userprofile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch

/**
 * 挂载所有 observeData 相关的异步任务
 */
internal fun CoroutineScope.launchObserveData(activity: UserProfileActivity) {
    with(activity) {
        launch { observeDataPart1() }
        launch { observeDataPart2() }
        launch { observeDataPart3() }
        launch { observeDataPart4() }
        launch { observeDataPart5() }
        launch { observeDataPart6() }
        // 监听 Paging Adapter LoadState 变化
        launch {
            // States whose selected key repeats are dropped, and a newer state cancels any action
            // still running for the previous one.
            videoAdapter.loadStateFlow
                .distinctUntilChangedBy(VideoLoadStateKeySelector)
                .collectLatest(loadStateAction())
        }
    }
}
