/*
 * Takes each page snapshot of comments and passes it downstream with every item retyped to
 * ICommentUi through CommentUiConverter.
 */
package com.cyrelor.feifei.ui.movie.detail

import androidx.paging.PagingData
import androidx.paging.map
import com.cyrelor.repository.repo.uidata.CommentUiData
import com.cyrelor.repository.repo.uidata.ICommentUi
import kotlinx.coroutines.flow.FlowCollector

internal class CommentsPagerCollector(
    private val downstream: FlowCollector<PagingData<ICommentUi>>
) : FlowCollector<PagingData<CommentUiData>> {

    override suspend fun emit(value: PagingData<CommentUiData>) {
        // A new converter is made for each snapshot. The map is applied to items as their pages
        // arrive.
        downstream.emit(value.map(CommentUiConverter()))
    }
}
