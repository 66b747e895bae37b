/*
 * Chooses a watch-result flow from a movie id and section pair and emits it into the collector.
 */
package com.cyrelor.feifei.ui.movie.detail

import com.cyrelor.repository.network.Result
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlin.Pair

suspend fun specialFlatMapLatest2(
    viewModel: MoviePlayViewModel,
    collector: FlowCollector<Any?>,
    params: Pair<Int, Int>,
): Unit = collector.emitAll(
    (params.first.let { movieId ->
        when {
            // A negative id emits an immediate success with no data, so (-1, 3) never reaches the
            // repository.
            movieId < 0 -> flowOf(Result.Success(null))
            // With a section given, such as (42, 5), the repository's watch flow for that movie
            // and section is emitted.
            params.second != -1 -> {
                viewModel.movieRepository.watchMovie(
                    movieId,
                    params.second
                )
            }
            else -> {
                // No section given: store the latest one, defaulting to 1
                flowOf(Result.Success(null)).also {
                    // This write runs when the branch is built, before the null success is
                    // collected.
                    viewModel.savedStateHandle.set(
                        "section",
                        viewModel.movieRepository.getLatestSection(movieId) ?: 1
                    )
                }
            }
        }
    })
)
