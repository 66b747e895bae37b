/*
 * Logs before and after asking the activity's watch task manager to close the task, so the log
 * shows whether closeTask returned.
 */
package com.cyrelor.feifei.ui.movie.detail

import com.cyrelor.utils.LOG

class CloseTaskCallback(private val activity: MoviePlayActivity) : () -> Unit {
    override fun invoke() {
        LOG.d("MoviePlayActivity", "横屏关闭按钮被点击，准备调用 watchTaskManager.closeTask()")
        activity.watchTaskManager.closeTask()
        LOG.d("MoviePlayActivity", "watchTaskManager.closeTask() 调用完成")
    }
}
