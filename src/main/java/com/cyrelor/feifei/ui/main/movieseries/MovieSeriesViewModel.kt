/*
 * Keeps the movie series top tabs as a StateFlow that starts at Loading and becomes Success once
 * the repository returns the list. It also keeps the key of the tab the user last picked. loadTabs
 * runs the fetch in viewModelScope, so the work is cancelled when the ViewModel is cleared. The
 * repository is taken from Koin's root scope the first time it is used.
 */
package com.cyrelor.feifei.ui.main.movieseries

import org.koin.core.annotation.KoinInternalApi
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cyrelor.repository.network.api.model.movie.MovieSeriesTab
import com.cyrelor.repository.repo.movie.MovieSeriesRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools

@OptIn(KoinInternalApi::class)
class MovieSeriesViewModel : ViewModel(), KoinComponent {
    private val movieSeriesRepository: MovieSeriesRepository by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().scopeRegistry.rootScope.get(
            MovieSeriesRepository::class,
            null,
            null
        )
    }

    private val _tabUiState = MutableStateFlow<MovieSeriesTabUiState>(
        MovieSeriesTabUiState.Loading
    )
    val tabUiState = _tabUiState.asStateFlow()
    private var isLoadingTabs = false

    /** 当前选中的 Tab */
    var selectedTabKey: String? = null
        private set

    /**
     * 拉取电影分类顶部 Tab。
     */
    fun loadTabs() {
        // Calls made while a fetch is still pending are ignored. The flag is cleared only after
        // Success has been published.
        if (isLoadingTabs) return
        viewModelScope.launch {
            isLoadingTabs = true
            // Going back to Loading lets a reload show the loading state again, even after an
            // earlier Success.
            _tabUiState.value = MovieSeriesTabUiState.Loading
            val tabs = movieSeriesRepository.getMovieSeriesTabs()
            _tabUiState.value = MovieSeriesTabUiState.Success(tabs)
            isLoadingTabs = false
        }
    }

    /**
     * 记录当前选中的 Tab。
     *
     * @param tab 当前选中 Tab
     */
    fun updateSelectedTab(tab: MovieSeriesTab) {
        // Only keyName is stored. Callers read it back through selectedTabKey, which cannot be set
        // from outside.
        selectedTabKey = tab.keyName
    }
}
