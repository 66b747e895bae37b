/*
 * Starts five sibling coroutines in the receiver scope: the three supplied observers, a
 * button-state collector and the initial watch-task fetch. All of them are cancelled together with
 * that scope.
 */
package com.cyrelor.feifei.ui.main.shortdrama

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 观察各种数据并更新UI
 */
internal fun CoroutineScope.observeDataJobs(
    fragment: ShortDramaFragment,
    firstObserver: suspend CoroutineScope.() -> Unit,
    secondObserver: suspend CoroutineScope.() -> Unit,
    thirdObserver: suspend CoroutineScope.() -> Unit,
    onButtonState: suspend (Any?) -> Unit
) {
    launch(block = firstObserver)
    launch(block = secondObserver)
    launch(block = thirdObserver)

    // 按钮状态变化时只处理最新的状态
    launch {
        // collectLatest cancels an unfinished onButtonState call when a newer state arrives.
        fragment.mainViewModel.buttonState.collectLatest { state ->
            onButtonState(state)
        }
    }

    // 首次获取初始任务
    launch {
        fragment.watchTaskManager.fetchInitialTask()
    }
}
