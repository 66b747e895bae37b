/*
 * Hands the first watch-task request to the activity's watch task manager.
 */
package com.cyrelor.feifei.ui.shortdrama

internal fun SwipePlayerActivity.fetchInitialWatchTask() {
    watchTaskManager.fetchInitialTask()
}
