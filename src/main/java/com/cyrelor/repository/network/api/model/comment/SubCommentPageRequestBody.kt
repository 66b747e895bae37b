/*
 * Gson body requesting one page of sub-comments: a nested PageRequest plus the movie and parent
 * comment ids.
 */
package com.cyrelor.repository.network.api.model.comment

import com.google.gson.annotations.SerializedName
import com.cyrelor.repository.network.api.model.request.PageRequest

data class SubCommentPageRequestBody(
	val page: PageRequest,
	@SerializedName("vid")
	val movieId: Int,
	@SerializedName("comment_id")
	val commentId: Int
) {
	companion object {
		/**
		 * The arguments pass straight into PageRequest in index, size order, with no range check
		 * here.
		 */
		fun createRequest(movieId: Int, commentId: Int, pageIndex: Int, pageSize: Int): SubCommentPageRequestBody {
			return SubCommentPageRequestBody(
				page = PageRequest(pageIndex, pageSize),
				movieId = movieId,
				commentId = commentId
			)
		}
	}
}
