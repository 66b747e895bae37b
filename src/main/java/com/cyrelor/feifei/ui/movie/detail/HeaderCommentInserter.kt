/*
 * Separator callback for the Paging insertSeparators call that produces the header comment item
 * only at the start of the list.
 */
package com.cyrelor.feifei.ui.movie.detail

import com.cyrelor.feifei.ui.movie.detail.MoviePlayViewModel.CommentDetailUiState
import com.cyrelor.repository.repo.uidata.SimpleCommentUiData

internal class HeaderCommentInserter(private val headerComment: SimpleCommentUiData) :
    suspend (CommentDetailUiState.SubCommentItem?, CommentDetailUiState.SubCommentItem?) -> CommentDetailUiState? {

    // Puts the header comment in front of the first item of the list.
    override suspend fun invoke(
        before: CommentDetailUiState.SubCommentItem?,
        after: CommentDetailUiState.SubCommentItem?
    ): CommentDetailUiState? {
        // A null before means the top of the list. For an empty list both are null, so the header
        // still shows alone. Between items and at the end, null is returned and nothing is
        // inserted.
        if (before == null) {
            return CommentDetailUiState.Header(headerComment)
        }
        return null
    }
}
