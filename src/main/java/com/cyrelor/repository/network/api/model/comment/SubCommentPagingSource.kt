/*
 * Pages the replies of one comment from CommentService and caches each page in the local database
 * through the BasePagingSource hooks. remoteRequest fetches a page for the fixed movie and comment
 * ids, and saveResponse then stores the reply authors and the replies themselves.
 */
package com.cyrelor.repository.network.api.model.comment

import androidx.paging.LoadType
import com.cyrelor.repository.db.CacheDatabase
import com.cyrelor.repository.db.daos.CommentReplyDao
import com.cyrelor.repository.db.daos.UserDao
import com.cyrelor.repository.network.api.ApiResponse
import com.cyrelor.repository.network.api.model.PageData
import com.cyrelor.repository.network.api.service.CommentService
import com.cyrelor.repository.repo.BasePagingSource
import com.cyrelor.repository.repo.uidata.SubCommentUiData

class SubCommentPagingSource(
	private val movieId: Int,
	private val commentId: Int,
	private val commentService: CommentService,
	database: CacheDatabase
) : BasePagingSource<CommentReply, SubCommentUiData>(database) {
	
	private val commentReplyDao: CommentReplyDao = database.commentReplyDao
	private val userDao: UserDao = database.userDao
	
	override suspend fun remoteRequest(page: Int, size: Int): ApiResponse<PageData<CommentReply>> {
		return commentService.getSubComments(SubCommentPageRequestBody.createRequest(movieId, commentId, page, size))
	}
	
	/**
	 * Authors are upserted before replies. A null list skips both steps, and the load type and
	 * page number are not used.
	 */
	override suspend fun saveResponse(data: PageData<CommentReply>, type: LoadType, page: Int) {
		data.list?.apply {
			userDao.upsertUsers(map(CommentReply::asUserEntity))
		}
		data.list?.apply {
			commentReplyDao.upsertReplies(map(CommentReply::asCommentEntity))
		}
		
	}
	
}
