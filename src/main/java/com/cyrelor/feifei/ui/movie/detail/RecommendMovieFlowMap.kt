/*
 * Turns a paging flow of movie info into one of recommend wrappers by putting a mapping collector
 * between the source and the downstream collector.
 */
package com.cyrelor.feifei.ui.movie.detail

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RecommendMovieFlowMap(
    private val source: Flow<PagingData<MovieDescribeInfo>>,
) : Flow<PagingData<RecommendMovieDataWrapper>> {

    override suspend fun collect(collector: FlowCollector<PagingData<RecommendMovieDataWrapper>>) =
        source.collect(RecommendMovieFlowMapCollector(collector))
}
