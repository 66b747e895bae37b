/*
 * Turns the repository's collected movies into a paging flow, maps each item with asEntity, and
 * caches the result in viewModelScope so collectors share it across configuration changes.
 * collectMovie passes the id to the repository along with false.
 */
package com.cyrelor.feifei.ui.movie.collect

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import androidx.paging.map
import com.cyrelor.repository.repo.movie.MovieRepository
import kotlinx.coroutines.flow.map
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CollectedMovieViewModel : ViewModel(), KoinComponent {
    private val movieRepository: MovieRepository by inject()

    val collectListFlow = movieRepository.getCollectMovies().flow
        .map { pagingData -> pagingData.map { it.asEntity() } }
        .cachedIn(viewModelScope)

    /**
     * 收藏影片
     */
    fun collectMovie(movieId: Int) = movieRepository.collectMovie(movieId, false)

}
