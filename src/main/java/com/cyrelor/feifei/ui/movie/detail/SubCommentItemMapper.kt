/*
 * Wraps each sub-comment in a SubCommentItem so that it shares one list type with the header in
 * the comment detail list.
 */
package com.cyrelor.feifei.ui.movie.detail

import com.cyrelor.feifei.ui.movie.detail.MoviePlayViewModel.CommentDetailUiState
import com.cyrelor.repository.repo.uidata.SubCommentUiData

internal class SubCommentItemMapper : suspend (SubCommentUiData) -> CommentDetailUiState.SubCommentItem {

    override suspend fun invoke(value: SubCommentUiData): CommentDetailUiState.SubCommentItem {
        return CommentDetailUiState.SubCommentItem(value)
    }
}
