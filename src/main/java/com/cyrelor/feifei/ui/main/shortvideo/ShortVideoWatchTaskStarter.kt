/*
 * Asks the watch-task manager once for its initial task.
 */
package com.cyrelor.feifei.ui.main.shortvideo

internal fun fetchInitialWatchTask(fragment: ShortVideoFragment) {
// 启动时请求一次初始观看任务
    fragment.watchTaskManager.fetchInitialTask()
}
