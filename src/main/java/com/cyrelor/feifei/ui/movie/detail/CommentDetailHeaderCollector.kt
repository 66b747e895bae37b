/*
 * Turns each page snapshot of sub-comments into comment detail items and puts the header comment
 * ahead of them before emitting downstream.
 */
package com.cyrelor.feifei.ui.movie.detail

import androidx.paging.PagingData
import androidx.paging.TerminalSeparatorType
import androidx.paging.insertSeparators
import androidx.paging.map
import com.cyrelor.feifei.ui.movie.detail.MoviePlayViewModel.CommentDetailUiState
import com.cyrelor.repository.repo.uidata.SimpleCommentUiData
import com.cyrelor.repository.repo.uidata.SubCommentUiData
import kotlinx.coroutines.flow.FlowCollector

internal class CommentDetailHeaderCollector(
    private val downstream: FlowCollector<PagingData<CommentDetailUiState>>,
    private val headerComment: SimpleCommentUiData
) : FlowCollector<PagingData<SubCommentUiData>> {

    override suspend fun emit(value: PagingData<SubCommentUiData>) {
        // Items are wrapped as SubCommentItem first, so the separator callback receives that type.
        // SOURCE_COMPLETE lets the header appear once the paging source has reached the start,
        // without waiting for any remote loading to finish.
        downstream.emit(value.map(SubCommentItemMapper())
            .insertSeparators(TerminalSeparatorType.SOURCE_COMPLETE, HeaderCommentInserter(headerComment)))
    }
}
