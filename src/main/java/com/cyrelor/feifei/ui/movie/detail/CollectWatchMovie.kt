/*
 * Suspends, handing each watch-movie result from the view model to onWatchMovieResult.
 */
package com.cyrelor.feifei.ui.movie.detail

import kotlinx.coroutines.flow.collectLatest

/**
 * 收集影片播放信息
 */
internal suspend fun MoviePlayActivity.collectWatchMovie() {
    viewModel.watchMovieFlow.collectLatest(this::onWatchMovieResult)
}
