/*
 * Emits the repository's local movie flow for the given id into the collector until that flow
 * completes.
 */
package com.cyrelor.feifei.ui.movie.detail

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend fun specialFlatMapLatest4(
    viewModel: MoviePlayViewModel,
    collector: FlowCollector<Any?>,
    id: Int,
): Unit = collector.emitAll(
    (id.let { movieId ->
        viewModel.movieRepository.getLocalMovie(
            movieId
        )
    })
)
