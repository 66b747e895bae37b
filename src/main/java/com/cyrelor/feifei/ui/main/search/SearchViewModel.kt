/*
 * Exposes search-screen data from an injected SearchRepository as flows bound to viewModelScope:
 * recent history, hot keys, paged hot lists and paged search results. A single key state drives
 * both search pagers, and each blank-filters the key, saves it to the repository, then switches to
 * a new paging flow. search() writes that key and resets the end-of-results flag, which only
 * markHasNoNewCollection sets back to true.
 */
package com.cyrelor.feifei.ui.main.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.TerminalSeparatorType
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.paging.map
import com.cyrelor.repository.db.entities.MovieEntity
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.search.HotKey
import com.cyrelor.repository.repo.search.SearchRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@OptIn(ExperimentalCoroutinesApi::class)
class SearchViewModel : ViewModel(), KoinComponent {
    private val searchRepository: SearchRepository by inject()

    /**
     * Keeps only each history entry's id; upstream stays collected five seconds after the last
     * subscriber leaves, so brief re-subscriptions reuse it.
     */
    val searchHistoryFlow: StateFlow<List<String>> =
        searchRepository.recentSearchHistories()
            .map { list -> list.map { it.id } }.stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5000),
                emptyList()
            )

    /**
     * Requests eight hot keys and re-wraps each Result so Success carries just the hotKeys list,
     * possibly null; starts as Loading.
     */
    val searchDiscoverFlow: Flow<Result<List<HotKey>?>> =
        searchRepository.getSearchHotKeys(8).map { result ->
            when (result) {
                is Result.Success -> {
                    Result.Success(result.data?.hotKeys)
                }

                is Result.Loading -> {
                    Result.Loading()
                }

                is Result.Error -> {
                    Result.Error(result.error)
                }
            }
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            Result.Loading()
        )

    /**
     * A TitleSection is inserted only where before is null, that is, as a header above the first
     * movie once the source reaches its start.
     */
    val hotRecommendFlow: Flow<PagingData<HotRecommendUiModel>> =
        searchRepository.getHotMovies().flow.map { pagingData ->
            pagingData.map { HotRecommendUiModel.RecommendMovie(it.asEntity()) }
                .insertSeparators(TerminalSeparatorType.SOURCE_COMPLETE) { before, _ ->
                    if (before == null) HotRecommendUiModel.TitleSection else null
                }
        }.cachedIn(viewModelScope)

    /**
     * Being a StateFlow, setting the same key twice emits nothing, so repeating a search does not
     * reload.
     */
    private val _searchKeyState = MutableStateFlow("")

    val searchPagerFlow =
        _searchKeyState.filter { it.isNotBlank() }.onEach {
            searchRepository.saveSearchKey(it)
        }.transformLatest {
            emitAll(searchRepository.searchAllContent(it).flow)
        }.cachedIn(viewModelScope)

    val searchMoviePagerFlow =
        _searchKeyState.filter { it.isNotBlank() }.onEach {
            searchRepository.saveSearchKey(it)
        }.transformLatest {
            emitAll(searchRepository.searchMovie(it).flow)
        }.cachedIn(viewModelScope)

    val searchHotListFlow: Flow<PagingData<MovieEntity>> =
        searchRepository.getSearchHot().flow.map { pagingData ->
            pagingData.map { it.asEntity() }
        }.cachedIn(viewModelScope)

    private val _hasNoNewCollection = MutableStateFlow(false)

    /** True once the result pages of the current key have all been loaded. */
    val hasNoNewCollection: StateFlow<Boolean> = _hasNoNewCollection

    fun markHasNoNewCollection() {
        _hasNoNewCollection.value = true
    }

    fun clearSearchHistories() {
        // Runs in viewModelScope, so it is cancelled if the ViewModel is cleared first.
        viewModelScope.launch {
            searchRepository.clearSearchHistories()
        }
    }

    /**
     * The flag is reset even when the key equals the current one and no new search starts.
     */
    fun search(key: String) {
        _searchKeyState.value = key
        _hasNoNewCollection.value = false
    }
}
