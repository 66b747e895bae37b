/*
 * Backs one movie-and-series tab by exposing a paged list of series movies plus three state flows
 * for the banner, the categories and the category recommends. Each of the three state flows is
 * driven by its own integer trigger. Bumping a trigger makes flatMapLatest drop the previous
 * repository flow and request again. refreshAll bumps all three triggers.
 */
package com.cyrelor.feifei.ui.main.movieseries.tab

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.repo.movie.MovieSeriesRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MovieSeriesTabViewModel(val cid: Int, val bannerType: Int) : ViewModel(), KoinComponent {
    /**
     * Koin resolves this lazily, so the property initializers below are the first to resolve it.
     */
    private val movieSeriesRepository: MovieSeriesRepository by inject()

    // 只有当有界面在监听时才会执行获取数据的操作
    val seriesMoviesFlow = movieSeriesRepository.getSeriesMovies(cid).flow.cachedIn(viewModelScope)

    // 轮播横幅（需要手动刷新）
    private val _bannerRefreshTrigger = MutableStateFlow(0)
    /**
     * WhileSubscribed(5000) keeps the upstream alive for 5 seconds after the last collector
     * leaves, so brief unsubscriptions don't trigger a new request. Collectors see Result.Loading
     * until the first emission.
     */
    val recommendBannerFlow = _bannerRefreshTrigger
        .flatMapLatest { movieSeriesRepository.getRecommendBanner(bannerType) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), Result.Loading())

    // 影视分类（需要手动刷新）
    private val _categoryRefreshTrigger = MutableStateFlow(0)
    val movieCategoriesFlow = _categoryRefreshTrigger
        .flatMapLatest { movieSeriesRepository.getMovieCategories(cid) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), Result.Loading())

    // 分类推荐（需要手动刷新）
    private val _categoryRecommendRefreshTrigger = MutableStateFlow(0)
    val movieCategoryRecommendsFlow = _categoryRecommendRefreshTrigger
        .flatMapLatest { movieSeriesRepository.getMovieCategoryRecommends(cid) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), Result.Loading())


    /**
     * 刷新所有数据
     */
    fun refreshAll() {
        refreshCategories()
        refreshCategoryRecommends()
        refreshBanner()
    }

    /**
     * 刷新轮播横幅数据
     */
    fun refreshBanner() {
        // A MutableStateFlow ignores equal values, so incrementing (0 to 1 to 2) ensures every
        // call emits and re-fetches.
        _bannerRefreshTrigger.value += 1
    }

    /**
     * 刷新影视分类数据
     */
    fun refreshCategories() {
        _categoryRefreshTrigger.value += 1
    }

    /**
     * 刷新电影分类推荐数据
     */
    fun refreshCategoryRecommends() {
        _categoryRecommendRefreshTrigger.value += 1
    }
}
