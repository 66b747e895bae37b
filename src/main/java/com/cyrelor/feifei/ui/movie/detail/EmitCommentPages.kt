/*
 * Forwards paged comments into a collector for the movie id and page number carried in the pair.
 */
package com.cyrelor.feifei.ui.movie.detail

import androidx.paging.PagingData

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

suspend fun MoviePlayViewModel.emitCommentPages(collector: FlowCollector<Any?>, ids: Pair<Int, Int>) {
    val (movieId, pageNumber) = ids
    // A non-positive movie id emits one empty PagingData without calling the repository.
    collector.emitAll(if (movieId <= 0) flowOf(value = PagingData.Companion.empty()) else commentRepository.getCommentPager(movieId, pageNumber).flow.map { pagingData -> pagingData })
}
