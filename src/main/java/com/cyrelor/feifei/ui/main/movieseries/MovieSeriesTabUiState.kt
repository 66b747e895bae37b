package com.cyrelor.feifei.ui.main.movieseries

import com.cyrelor.repository.network.api.model.movie.MovieSeriesTab

/**
 * [MovieSeriesViewModel] 的顶部 Tab 页面状态
 */
interface MovieSeriesTabUiState {
    /** 加载中 */
    data object Loading : MovieSeriesTabUiState

    /** 加载成功 */
    data class Success(val tabs: List<MovieSeriesTab>) : MovieSeriesTabUiState
}
