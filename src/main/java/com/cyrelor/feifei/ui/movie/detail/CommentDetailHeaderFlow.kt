/*
 * Wraps a flow of sub-comment pages so that each page is mapped to detail items, with the given
 * header comment first.
 */
package com.cyrelor.feifei.ui.movie.detail

import androidx.paging.PagingData
import com.cyrelor.feifei.ui.movie.detail.MoviePlayViewModel.CommentDetailUiState
import com.cyrelor.repository.repo.uidata.SimpleCommentUiData
import com.cyrelor.repository.repo.uidata.SubCommentUiData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CommentDetailHeaderFlow(
    private val upstream: Flow<PagingData<SubCommentUiData>>,
    private val headerComment: SimpleCommentUiData
) : Flow<PagingData<CommentDetailUiState>> {

    override suspend fun collect(collector: FlowCollector<PagingData<CommentDetailUiState>>) {
        // Nothing runs until collect is called, and each call collects the upstream again with a
        // new collector.
        upstream.collect(CommentDetailHeaderCollector(collector, headerComment))
    }
}
