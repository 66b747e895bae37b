/*
 * Forwards a movie's comment count results from the comment repository into the given flow
 * collector.
 */
package com.cyrelor.feifei.ui.movie.detail

import com.cyrelor.repository.network.Result

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

suspend fun MoviePlayViewModel.emitCommentCount(collector: FlowCollector<Any?>, movieId: Int) {
    // An id of zero or less emits a single Loading(null) and completes.
    collector.emitAll(if (movieId <= 0) flowOf(value = Result.Loading(null)) else commentRepository.getCommentCount(movieId))
}
