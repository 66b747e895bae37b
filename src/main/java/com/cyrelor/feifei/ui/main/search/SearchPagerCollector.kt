/*
 * Sends search paging snapshots from the view model to the unified result adapter; searchTask4
 * wraps this.
 */
package com.cyrelor.feifei.ui.main.search

import kotlinx.coroutines.flow.collectLatest

/**
 * 收集搜索分页数据
 */
internal suspend fun SearchFragment.collectSearchPager() {
    // submitData suspends while its snapshot is live, so collectLatest is needed for a newer
    // snapshot to replace it.
    viewModel.searchPagerFlow.collectLatest { pagingData ->
        unifiedSearchResultAdapter.submitData(pagingData)  // 提交分页数据到统一搜索结果适配器
    }
}

/** Task 4 of [launchSearchTasks]. */
internal suspend fun searchTask4(fragment: SearchFragment) = fragment.collectSearchPager()
