package com.cyrelor.feifei.ui.main.search

import kotlinx.coroutines.flow.collectLatest

/**
 * 收集热门推荐数据
 */
internal suspend fun SearchFragment.collectHotRecommend() {
    // collectLatest: a new emission cancels the previous submit.
    viewModel.hotRecommendFlow.collectLatest { data ->
        adapter.submitData(data)  // 提交数据到适配器
    }
}

/** Task 3 of [launchSearchTasks]. */
internal suspend fun searchTask3(fragment: SearchFragment) = fragment.collectHotRecommend()
