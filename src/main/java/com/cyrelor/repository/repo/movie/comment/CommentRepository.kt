/*
 * Declares the comment operations for one movie. Summary and count are observed as flows,
 * top-level comments and their replies are paged, and the suspending actions like, report, send,
 * reply to and delete comments, each returning a Result.
 */
package com.cyrelor.repository.repo.movie.comment

import androidx.paging.Pager
import com.cyrelor.repository.db.entities.MovieCommentCountEntity
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.comment.CommentDeleteResponse
import com.cyrelor.repository.repo.uidata.CommentUiData
import com.cyrelor.repository.repo.uidata.ICommentUi
import com.cyrelor.repository.repo.uidata.SimpleCommentUiData
import com.cyrelor.repository.repo.uidata.SubCommentUiData
import kotlinx.coroutines.flow.Flow

interface CommentRepository {

    fun getCommentFlow(id: Int): Flow<SimpleCommentUiData?>

    /**
     * orderType 1 pages the newest comments first, any other value the hottest.
     */
    fun getCommentPager(id: Int, orderType: Int): Pager<Int, CommentUiData>

    /**
     * Failure and a missing count are separate cases here: the Result can fail, and a successful
     * one may still hold null.
     */
    fun getCommentCount(id: Int): Flow<Result<MovieCommentCountEntity?>>

    /**
     * Replies are paged for one commentId inside one videoId.
     */
    fun getSubCommentPager(videoId: Int, commentId: Int): Pager<Int, SubCommentUiData>

    suspend fun likeOrDislikeComment(data: ICommentUi): Result<Unit>

    suspend fun reportComment(data: ICommentUi): Result<CommentDeleteResponse>

    suspend fun sendComment(id: Int, content: String): Result<Unit>

    suspend fun sendReply(data: ICommentUi, content: String): Result<Unit>

    suspend fun deleteComment(data:ICommentUi): Result<Unit>

}
