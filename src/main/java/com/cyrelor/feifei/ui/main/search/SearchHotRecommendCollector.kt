package com.cyrelor.feifei.ui.main.search

/**
 * 收集热门推荐数据
 */
internal suspend fun SearchFragment.collectHotRecommend() {
    // Plain collect: each emission waits until the previous submit returns.
    viewModel.hotRecommendFlow.collect { data ->
        adapter.submitData(data)  // 提交数据到适配器
    }
}

/** Task 3 of [launchSearchTasks]. */
internal suspend fun searchTask3(fragment: SearchFragment) = fragment.collectHotRecommend()
