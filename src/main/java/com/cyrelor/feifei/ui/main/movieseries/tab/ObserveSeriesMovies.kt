/*
 * When shouldUpdateUi() returns true, it marks the UI rendered and submits each emitted value to
 * the grid adapter. Otherwise it schedules clearing the jump activity.
 */
package com.cyrelor.feifei.ui.main.movieseries.tab

import kotlinx.coroutines.flow.collectLatest

/** 监听电影分期数的变化 */
internal suspend fun MovieSeriesTabFragment.observeSeriesMovies() {
    viewModel.seriesMoviesFlow.collectLatest { data ->
        if (shouldUpdateUi()) {
            markUiRendered()
            gridAdapter.submitData(data)
        } else {
            scheduleClearJumpActivity()
        }
    }
}
