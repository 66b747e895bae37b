/*
 * Emits the movie detail flow for a positive id; a zero or negative id emits a single loading
 * result instead.
 */
package com.cyrelor.feifei.ui.movie.detail

import com.cyrelor.repository.network.Result
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

suspend fun specialFlatMapLatest5(
    viewModel: MoviePlayViewModel,
    collector: FlowCollector<Any?>,
    id: Int,
): Unit = collector.emitAll(
    (id.let { movieId ->
        if (movieId > 0) {
            viewModel.movieRepository.getMovieDetailDescribe(
                movieId
            )
        } else flowOf(Result.Loading())
    })
)
