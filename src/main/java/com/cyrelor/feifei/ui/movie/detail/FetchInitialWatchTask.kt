package com.cyrelor.feifei.ui.movie.detail

context(MoviePlayActivity)
private suspend fun fetchInitialWatchTask() {
    // 获取初始观看任务
    watchTaskManager.fetchInitialTask()
}
