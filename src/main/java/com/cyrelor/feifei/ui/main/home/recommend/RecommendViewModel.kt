/*
 * Exposes two streams for the recommend screen: a paged movie list cached in the ViewModel scope,
 * and a banner state built from repository results. The banner stream is driven by a counter, and
 * each new counter value cancels the running banner collection and starts a fresh one. The banner
 * state is shared while subscribed, kept alive 5 seconds after the last collector leaves, and
 * starts as Loading.
 */
package com.cyrelor.feifei.ui.main.home.recommend

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.cyrelor.feifei.ui.main.home.home.HomeHeaderUiState
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.repo.movie.MovieRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RecommendViewModel : ViewModel(), KoinComponent {
    private val movieRepository by inject<MovieRepository>()

    /**
     * Only changes to this value matter, not the number itself; a StateFlow drops a value equal to
     * the current one, so every refresh must produce a new number.
     */
    private val _bannerRefreshState = MutableStateFlow(1)

    val recommendPagerFlow = movieRepository.getRecommendMoviePager().flow.cachedIn(viewModelScope)

    val recommendBannerFlow = _bannerRefreshState
        .flatMapLatest {
            recommendBannerState()
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000L),
            RecommendBannerState.Loading
        )


    private fun recommendBannerState() =
        movieRepository.getRecommendBanner()
            .map {
                when (it) {
                    is Result.Success -> {
                        // A success with null data becomes an empty banner list rather than an
                        // error.
                        RecommendBannerState.Success(bannerMovies = it.data.orEmpty())
                    }

                    is Result.Loading -> {
                        RecommendBannerState.Loading
                    }

                    is Result.Error -> {
                        // The repository's error code and message are passed through unchanged for
                        // the UI to show.
                        RecommendBannerState.Error(
                            it.error.errorCode,
                            it.error.errorMessage
                        )
                    }
                }
            }


    // Changing the counter restarts the banner flow through flatMapLatest
    fun refreshBanner() {
        _bannerRefreshState.update {
            it + 1
        }
    }
}
