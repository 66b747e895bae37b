/*
 * Streams search history from the view model into the fragment's history UI; searchTask1 wraps it
 * as a launch task.
 */
package com.cyrelor.feifei.ui.main.search

import kotlinx.coroutines.flow.collectLatest

/**
 * 收集搜索历史数据
 */
internal suspend fun SearchFragment.collectSearchHistory() {
    // A newer emission cancels any unfinished update.
    viewModel.searchHistoryFlow.collectLatest { history ->
        updateSearchHistoryUI(history)  // 更新搜索历史UI
    }
}

/** Task 1 of [launchSearchTasks]. */
internal suspend fun searchTask1(fragment: SearchFragment) = fragment.collectSearchHistory()
