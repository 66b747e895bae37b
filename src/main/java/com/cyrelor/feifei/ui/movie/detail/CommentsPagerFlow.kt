/*
 * Adapts a flow of CommentUiData pages into a flow of ICommentUi pages. Collecting it collects the
 * upstream through a CommentsPagerCollector bound to the caller's collector.
 */
package com.cyrelor.feifei.ui.movie.detail

import androidx.paging.PagingData
import com.cyrelor.repository.repo.uidata.CommentUiData
import com.cyrelor.repository.repo.uidata.ICommentUi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CommentsPagerFlow(private val upstream: Flow<PagingData<CommentUiData>>) :
    Flow<PagingData<ICommentUi>> {

    override suspend fun collect(collector: FlowCollector<PagingData<ICommentUi>>) {
        upstream.collect(CommentsPagerCollector(collector))
    }
}
