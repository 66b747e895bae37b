package com.cyrelor.feifei.ui.main.movieseries.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.cyrelor.repository.db.entities.MovieEntity
import com.cyrelor.repository.repo.movie.MovieSeriesRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 电影分类详情页面 ViewModel
 *
 * 支持无限滚动加载更多电影
 *
 * @param categoryId 分类ID
 * @param cid 列表ID
 */
class MovieCategoryDetailViewModel(
    private val categoryId: Int,
    private val cid: Int
) : ViewModel(), KoinComponent {
    /**
     * Koin resolves this lazily, and categoryMoviesFlow reads it when the flow is collected,
     * so the repository must be registered before the list is first loaded.
     */
    private val movieSeriesRepository: MovieSeriesRepository by inject()

    // 刷新计数
    private val _refreshTrigger = MutableStateFlow(0)

    // UI状态：直接使用PagingData，由分页器管理状态（加载中、错误、空状态、终点状态）
    @OptIn(ExperimentalCoroutinesApi::class)
    val categoryMoviesFlow: Flow<PagingData<MovieEntity>> = _refreshTrigger
        .flatMapLatest {
            movieSeriesRepository
                .getCategoryMovies(categoryId, cid)
                .flow
        }
        .map { pagingData ->
            pagingData.map { movieDto ->
                movieDto.asEntity()
            }
        }
        .cachedIn(viewModelScope)

    /**
     * 递增刷新计数
     */
    fun refresh() {
        // Each call stores a different number so the StateFlow emits, because it skips assigning
        // an equal value.
        _refreshTrigger.value = _refreshTrigger.value + 1
    }
}
