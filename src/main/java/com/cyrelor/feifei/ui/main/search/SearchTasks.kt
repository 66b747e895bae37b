/*
 * Starts the search screen's jobs as children of the receiver scope, so cancelling that scope
 * stops them all.
 */
package com.cyrelor.feifei.ui.main.search

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** 在同一作用域内并行启动搜索页的 8 个任务。 */
fun CoroutineScope.launchSearchTasks(fragment: SearchFragment) {
    // launch returns immediately, so this function does not wait for any task to finish.
    launch { searchTask1(fragment) }
    launch { searchTask2(fragment) }
    launch { searchTask3(fragment) }
    launch { searchTask4(fragment) }
    launch { searchTask5(fragment) }
    launch { searchTask6(fragment) }
    launch { searchTask7(fragment) }
    launch { searchTask8(fragment) }
}
