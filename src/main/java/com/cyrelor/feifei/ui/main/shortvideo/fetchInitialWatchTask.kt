/*
 * Starts the initial watch-task fetch by delegating entirely to the activity's watchTaskManager.
 */
package com.cyrelor.feifei.ui.main.shortvideo

/**
 * 通过 WatchTaskManager 拉取初始观看任务。
 */
internal fun ShortVideoActivity.fetchInitialWatchTask() {
    watchTaskManager.fetchInitialTask()
}
