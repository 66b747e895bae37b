/*
 * Exposes each comment item as ICommentUi by casting it, without copying, for use as a per-item
 * page mapper.
 */
package com.cyrelor.feifei.ui.movie.detail

import com.cyrelor.repository.repo.uidata.CommentUiData
import com.cyrelor.repository.repo.uidata.ICommentUi

internal class CommentUiConverter : suspend (CommentUiData) -> ICommentUi {

    override suspend fun invoke(value: CommentUiData): ICommentUi {
        return value as ICommentUi
    }
}
