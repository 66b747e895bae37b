/*
 * Collects the category results from the view model and updates the category container adapter. On
 * success it passes the data, or an empty list when the data is null; on error it passes null.
 * Each update runs only when shouldUpdateUi() returns true. Otherwise scheduleClearJumpActivity()
 * is called instead.
 */
package com.cyrelor.feifei.ui.main.movieseries.tab

import com.cyrelor.repository.network.Result
import kotlinx.coroutines.flow.collectLatest

/** 监听电影分类列表数据的变化 */
internal suspend fun MovieSeriesTabFragment.observeMovieCategories() {
    viewModel.movieCategoriesFlow.collectLatest { result ->
        val isSuccess = result is Result.Success
        if (isSuccess) {
            // 如果成功刷新分类
            if (shouldUpdateUi()) {
                categoryContainerAdapter.updateCategories(
                    list = result.data ?: emptyList(),
                )
                // The UI is marked as rendered only after the adapter has received the new list.
                markUiRendered()
            } else {
                scheduleClearJumpActivity()
            }
        } else {
            val isFailed = result is Result.Error
            if (isFailed) {
                if (shouldUpdateUi()) {
                    // 如果失败, 则传入 null
                    categoryContainerAdapter.updateCategories(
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
