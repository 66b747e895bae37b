/*
 * Feeds search discover results from the view model into the discover UI; searchTask2 exposes this
 * as a launch task.
 */
package com.cyrelor.feifei.ui.main.search

import com.cyrelor.repository.network.Result
import kotlinx.coroutines.flow.collectLatest

/**
 * 收集搜索发现数据
 */
internal suspend fun SearchFragment.collectSearchDiscover() {
    viewModel.searchDiscoverFlow.collectLatest { result ->
        if (result is Result.Success) {
            // Non-success results and null data are skipped, leaving the UI unchanged.
            result.data?.let { data ->
                updateSearchDiscoverUI(data)  // 更新搜索发现UI
            }
        }
    }
}

/** Task 2 of [launchSearchTasks]. */
internal suspend fun searchTask2(fragment: SearchFragment) = fragment.collectSearchDiscover()
