/*
 * Forwards paged recommended movies into a collector, passing the movie id as the repository's
 * drama id.
 */
package com.cyrelor.feifei.ui.movie.detail

import androidx.paging.PagingData

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

suspend fun MoviePlayViewModel.emitRecommendMovies(collector: FlowCollector<Any?>, movieId: Int) {
    // Ids of zero or less yield one empty PagingData instead.
    collector.emitAll(if (movieId <= 0) flowOf(value = PagingData.Companion.empty()) else movieRepository.getRecommendMoviesById(dramaId = movieId).flow.map { pagingData -> pagingData })
}
