/*
 * Forwards each page from the movie source downstream with every item wrapped, giving one page out
 * for each page in.
 */
package com.cyrelor.feifei.ui.movie.detail

import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.FlowCollector

class RecommendMovieFlowMapCollector<T>(
    private val downstream: FlowCollector<PagingData<RecommendMovieDataWrapper>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The upstream must emit movie-info paging data, or this cast fails.
        return downstream.emit(
            (value as PagingData<MovieDescribeInfo>).map { RecommendMovieDataWrapper(it) }
        )
    }
}
