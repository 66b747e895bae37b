/*
 * Suspending extension that asks the activity's watch task manager to fetch its first task.
 */
package com.cyrelor.feifei.ui.movie.detail

internal suspend fun MoviePlayActivity.fetchInitialWatchTask() {
    // 获取初始观看任务
    watchTaskManager.fetchInitialTask()
}
