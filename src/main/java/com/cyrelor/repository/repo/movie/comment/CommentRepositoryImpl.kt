/*
 * Pairs each CommentService call with writes to the Room cache, so that comments, replies and
 * per-movie counts are read back from the database rather than from the network responses. Delete,
 * like, report and send requests go through resultFlowTransformer.asResult; after a successful
 * network call, its successCall copies the server result into the DAOs inside a database
 * transaction. The comment count instead uses asBoundedResultFlow, which combines a cache flow
 * with a network refresh. Each pager pairs a remote mediator that loads pages into the database
 * with a DAO paging source that reads them back. Throughout, ui.isComment decides whether a
 * top-level comment row or a reply row is touched.
 */
package com.cyrelor.repository.repo.movie.comment

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.room.withTransaction
import com.cyrelor.repository.db.CacheDatabase
import com.cyrelor.repository.db.daos.CommentReplyDao
import com.cyrelor.repository.db.daos.MovieCommentCountDao
import com.cyrelor.repository.db.daos.MovieCommentDao
import com.cyrelor.repository.db.daos.UserDao
import com.cyrelor.repository.db.entities.MovieCommentCountEntity
import com.cyrelor.repository.db.entities.MovieCommentEntity
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.ResultFlowTransformer
import com.cyrelor.repository.network.api.model.comment.CommentDeleteResponse
import com.cyrelor.repository.network.api.model.comment.CommentLikeRequestBody
import com.cyrelor.repository.network.api.model.comment.CommentPagingSource
import com.cyrelor.repository.network.api.model.comment.CommentRequestBody
import com.cyrelor.repository.network.api.model.comment.ReplyRequestBody
import com.cyrelor.repository.network.api.model.comment.SubCommentPagingSource
import com.cyrelor.repository.network.api.model.comment.TargetRequestBody
import com.cyrelor.repository.network.api.service.CommentService
import com.cyrelor.repository.repo.uidata.CommentUiData
import com.cyrelor.repository.repo.uidata.ICommentUi
import com.cyrelor.repository.repo.uidata.SimpleCommentUiData
import com.cyrelor.repository.repo.uidata.SubCommentUiData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

internal class CommentRepositoryImpl(
  private val commentService: CommentService,
  internal val commentDao: MovieCommentDao,
  internal val commentReplyDao: CommentReplyDao,
  internal val commentCountDao: MovieCommentCountDao,
  internal val userDao: UserDao,
  private val database: CacheDatabase,
  private val resultFlowTransformer: ResultFlowTransformer,
  private val dispatcher: CoroutineDispatcher
) : CommentRepository {
  /**
   * Only when the response carries data is its contentStatus copied onto the cached row. A reply
   * also lowers its parent comment's reply count, while the movie's comment count is lowered for
   * both kinds. The transformer discards the response, so callers get Result<Unit>.
   */
  override suspend fun deleteComment(ui: ICommentUi): Result<Unit> {
    return resultFlowTransformer.asResult(
      networkCall = {
        commentService.deleteComment(
          TargetRequestBody.createFrom(ui)
        )
      },
      successCall = { response ->
        response.data?.let {
          // The transaction applies the status change and both counter changes together, so no
          // reader sees a row's new status paired with stale counts.
          database.withTransaction {
            if (ui.isComment) {
              commentDao.updateContentStatus(ui.primaryKey, it.contentStatus)
            } else {
              commentReplyDao.updateContentStatus(ui.primaryKey, it.contentStatus)
              commentDao.decreaseReplyCount(ui.commentId)
            }
            commentCountDao.decreaseCommentCount(ui.movieId)
          }
        }
      },
      transformer = { },
      dispatcher = dispatcher
    )
  }

  /**
   * The cache flow emits the stored count, and the network response is mapped to an entity and
   * upserted into that same table. When response.data is null, nothing is written and successCall
   * yields null.
   */
  override fun getCommentCount(movieId: Int): Flow<Result<MovieCommentCountEntity?>> {
    return resultFlowTransformer.asBoundedResultFlow(
      cacheFlow = { commentCountDao.getCommentCount(movieId) },
      networkCall = { commentService.getCommentCount(mapOf("vid" to movieId)) },
      successCall = { response ->
        response.data?.let { model ->
          MovieCommentCountEntity(
            movieId = model.movieId,
            commentCount = model.commentCount
          )
        }?.also { entity ->
          commentCountDao.upsertCommentCount(entity)
        }
      },
      dispatcher = dispatcher
    )
  }

  /**
   * This read comes straight from the DAO, with no network call and no Result wrapping.
   */
  override fun getCommentFlow(movieId: Int): Flow<SimpleCommentUiData?> {
    return commentDao.getCommentFlow(movieId)
  }

  /**
   * The mediator fetches pages from the server into the database, while the pager reads them
   * through the DAO source. For example, orderType 1 selects newestComments, and any other value
   * such as 2 falls back to hotComments.
   */
  @OptIn(ExperimentalPagingApi::class)
  override fun getCommentPager(movieId: Int, orderType: Int): Pager<Int, CommentUiData> {
    return Pager(
      config = PagingConfig(pageSize = 20),
      remoteMediator = CommentPagingSource(
        movieId = movieId,
        orderType = orderType,
        database = database,
        commentService = commentService
      ),
      pagingSourceFactory = {
        if (orderType == 1) {
          commentDao.newestComments(movieId)
        } else {
          commentDao.hotComments(movieId)
        }
      }
    )
  }

  /**
   * Replies are paged the same way, but the DAO source is keyed only by commentId, even though the
   * mediator also receives movieId.
   */
  @OptIn(ExperimentalPagingApi::class)
  override fun getSubCommentPager(movieId: Int, commentId: Int): Pager<Int, SubCommentUiData> {
    return Pager(
      config = PagingConfig(pageSize = 20),
      remoteMediator = SubCommentPagingSource(
        movieId = movieId,
        commentId = commentId,
        commentService = commentService,
        database = database
      ),
      pagingSourceFactory = {
        commentReplyDao.getReplies(commentId)
      }
    )
  }

  /**
   * The cache is only changed after the network call succeeds. If ui.isLike is true, the row is
   * disliked, and if false, it is liked, so the flag is treated as the state before this request.
   */
  override suspend fun likeOrDislikeComment(ui: ICommentUi): Result<Unit> {
    return resultFlowTransformer.asResult(
      networkCall = {
        commentService.likeComment(
          CommentLikeRequestBody.createFrom(ui)
        )
      },
      successCall = {
        database.withTransaction {
          if (ui.isLike) {
            if (ui.isComment) {
              commentDao.disLikeComment(ui.primaryKey)
            } else {
              commentReplyDao.disLikeComment(ui.primaryKey)
            }
          } else {
            if (ui.isComment) {
              commentDao.likeComment(ui.primaryKey)
            } else {
              commentReplyDao.likeComment(ui.primaryKey)
            }
          }
        }
      },
      transformer = { },
      dispatcher = dispatcher
    )
  }

  /**
   * Unlike the other mutations, this passes the server response through to the caller unchanged,
   * via the identity transformer.
   */
  override suspend fun reportComment(ui: ICommentUi): Result<CommentDeleteResponse> {
    return resultFlowTransformer.asResult(
      networkCall = {
        commentService.reportComment(TargetRequestBody.createFrom(ui))
      },
      successCall = { response ->
        response.data?.let {
          database.withTransaction {
            // Counters are only decreased when the reported content left the normal state
            val isNormalState = it.contentStatus == 1
            // The content status is written for both comments and replies, but only a reply has a
            // parent comment whose reply count is adjusted.
            if (ui.isComment) {
              commentDao.updateContentStatus(ui.primaryKey, it.contentStatus)
            } else {
              commentReplyDao.updateContentStatus(ui.primaryKey, it.contentStatus)
              if (!isNormalState) {
                commentDao.decreaseReplyCount(ui.commentId)
              }
            }
            if (!isNormalState) {
              commentCountDao.decreaseCommentCount(ui.movieId)
            }
          }
        }
      },
      transformer = { it },
      dispatcher = dispatcher
    )
  }

  /**
   * If the response holds no comment, the transaction runs with nothing to write, and the movie
   * count stays unchanged.
   */
  override suspend fun sendComment(movieId: Int, content: String): Result<Unit> {
    return resultFlowTransformer.asResult(
      networkCall = { commentService.sendComment(CommentRequestBody(movieId, content)) },
      successCall = { response ->
        database.withTransaction {
          response.data?.comment?.let { comment ->
            userDao.upsertUser(comment.asUserEntity())
            commentDao.upsertComment(comment.asCommentEntity())
            commentCountDao.increaseCommentCount(movieId)
          }
        }
      },
      transformer = { },
      dispatcher = dispatcher
    )
  }

  /**
   * The parent comment is identified by ui.commentId and the movie by ui.movieId, not by the reply
   * returned in the response.
   */
  override suspend fun sendReply(ui: ICommentUi, content: String): Result<Unit> {
    return resultFlowTransformer.asResult(
      networkCall = { commentService.sendReply(ReplyRequestBody.createFrom(content, ui)) },
      successCall = { response ->
        database.withTransaction {
          response.data?.reply?.let { reply ->
            userDao.upsertUser(reply.asUserEntity())
            // The reply is stored in the reply table, although its entity comes from
            // asCommentEntity.
            commentReplyDao.upsertReply(reply.asCommentEntity())
          }
          // Counters are increased even when the response carries no reply
          commentDao.increaseReplyCount(ui.commentId)
          commentCountDao.increaseCommentCount(ui.movieId)
        }
      },
      transformer = { },
      dispatcher = dispatcher
    )
  }
}
