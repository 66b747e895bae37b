/*
 * Collects the recommend results from the view model and updates the recommend adapter. A success
 * result passes its data, with null turned into an empty list, while an error passes null. Each
 * update runs only when shouldUpdateUi() returns true, and scheduleClearJumpActivity() runs
 * otherwise.
 */
package com.cyrelor.feifei.ui.main.movieseries.tab

import com.cyrelor.repository.network.Result
import kotlinx.coroutines.flow.collectLatest

/** 监听分类推荐列表数据的变化 */
internal suspend fun MovieSeriesTabFragment.observeMovieCategoryRecommends() {
    // collectLatest suspends until the flow completes, so the caller runs this in its own
    // coroutine.
    viewModel.movieCategoryRecommendsFlow.collectLatest { result ->
        val isSuccess = result is Result.Success
        if (isSuccess) {
            if (shouldUpdateUi()) {
                // 如果成功刷新推荐列表
                categoryRecommendAdapter.updateRecommends(
                    list = result.data ?: emptyList(),
                )
                markUiRendered()
            } else {
                scheduleClearJumpActivity()
            }
        } else {
            val isFailed = result is Result.Error
            if (isFailed) {
                if (shouldUpdateUi()) {
                    // 如果失败, 则传入 null
                    categoryRecommendAdapter.updateRecommends(
                        list = null,
                    )
                    markUiRendered()
                } else {
                    scheduleClearJumpActivity()
                }
            } else {
                val isLoading = result is Result.Loading
            }
        }
    }
}
