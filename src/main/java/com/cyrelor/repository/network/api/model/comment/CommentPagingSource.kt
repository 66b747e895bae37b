/*
 * Loads one movie's comments page by page from CommentService and copies each page into the local
 * cache database. remoteRequest builds the request from the constructor's movieId and orderType.
 * saveResponse writes the returned page into the user, comment and reply tables.
 */
package com.cyrelor.repository.network.api.model.comment

import androidx.paging.LoadType
import com.cyrelor.repository.db.CacheDatabase
import com.cyrelor.repository.db.daos.CommentReplyDao
import com.cyrelor.repository.db.daos.MovieCommentDao
import com.cyrelor.repository.db.daos.UserDao
import com.cyrelor.repository.network.api.ApiResponse
import com.cyrelor.repository.network.api.model.PageData
import com.cyrelor.repository.network.api.service.CommentService
import com.cyrelor.repository.repo.BasePagingSource
import com.cyrelor.repository.repo.uidata.CommentUiData

/**
 * orderType defaults to 1, the same value as CommentPageRequestBody.ORDER_TYPE_NEWEST.
 */
class CommentPagingSource(
    private val movieId: Int,
    private val orderType: Int = 1,
    database: CacheDatabase,
    private val commentService: CommentService
) :
    BasePagingSource<Comment, CommentUiData>(database) {
    private val commentDao: MovieCommentDao = database.movieCommentDao
    private val commenReplyDao: CommentReplyDao = database.commentReplyDao
    private val userDao: UserDao = database.userDao

    override suspend fun remoteRequest(page: Int, pageSize: Int): ApiResponse<PageData<Comment>> {
        return commentService.getMovieComments(
            CommentPageRequestBody.createRequest(
                movieId, orderType, page, pageSize
            )
        )
    }

    override suspend fun saveResponse(
        data: PageData<Comment>,
        type: LoadType,
        page: Int
    ) {
        // Only a refresh clears this movie's cached comments, so other load types add to the rows
        // already stored.
        if (type == LoadType.REFRESH) {
            commentDao.deleteCommentByMovieId(movieId)
        }
        // Authors are upserted before their comments, and a null list skips all three writes.
        data.list?.map {
            it.asUserEntity()
        }?.let {
            userDao.upsertUsers(it)
        }
        data.list?.map {
            it.asCommentEntity()
        }?.let {
            commentDao.upsertComments(it)
        }
        // Comments with a null replyList are dropped and the rest are flattened, so reply lists of
        // sizes 2 and 0 give 2 replies.
        data.list?.mapNotNull { it.replyList }?.flatten()?.let { replyList ->
            userDao.upsertUsers(replyList.map {
                it.asUserEntity()
            })
            commenReplyDao.upsertReplies(replyList.map {
                it.asCommentEntity()
            })
        }
    }
}
