/*
 * Declares the comment endpoints as Retrofit suspend calls. Each is a POST that sends its request
 * object as the body, and each reply arrives wrapped in ApiResponse. Top-level comments and
 * replies are paged separately: one call pages a movie's comments, and another pages the replies
 * under a single comment. A separate count call reports the totals. Report and delete take the
 * same target body and share one response type.
 */
package com.cyrelor.repository.network.api.service;

import com.cyrelor.repository.network.api.ApiResponse;
import com.cyrelor.repository.network.api.model.PageData;
import com.cyrelor.repository.network.api.model.comment.Comment;
import com.cyrelor.repository.network.api.model.comment.CommentCount;
import com.cyrelor.repository.network.api.model.comment.CommentDeleteResponse;
import com.cyrelor.repository.network.api.model.comment.CommentLikeRequestBody;
import com.cyrelor.repository.network.api.model.comment.CommentPageRequestBody;
import com.cyrelor.repository.network.api.model.comment.CommentReply;
import com.cyrelor.repository.network.api.model.comment.CommentRequestBody;
import com.cyrelor.repository.network.api.model.comment.CommentResponse;
import com.cyrelor.repository.network.api.model.comment.ReplyRequestBody;
import com.cyrelor.repository.network.api.model.comment.ReplyResponse;
import com.cyrelor.repository.network.api.model.comment.SubCommentPageRequestBody;
import com.cyrelor.repository.network.api.model.comment.TargetRequestBody;



import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CommentService {
    @POST("comment/commentRequest")
    suspend fun sendComment(@Body commentRequestBody: CommentRequestBody): ApiResponse<CommentResponse>

    @POST("comment/getMovieCommentRequest")
    suspend fun getMovieComments(@Body commentPageRequestBody: CommentPageRequestBody): ApiResponse<PageData<Comment>>

    @POST("comment/reportCommentRequest")
    suspend fun reportComment(@Body targetRequestBody: TargetRequestBody): ApiResponse<CommentDeleteResponse>

    @POST("comment/deleteCommentRequest")
    suspend fun deleteComment(@Body targetRequestBody: TargetRequestBody): ApiResponse<CommentDeleteResponse>

    /**
     * Typed as Any, so no model is defined for the reply data and only the ApiResponse wrapper
     * carries a usable result.
     */
    @POST("comment/likeCommentRequest")
    suspend fun likeComment(@Body commentLikeRequestBody: CommentLikeRequestBody): ApiResponse<Any>

    @POST("comment/replyCommentRequest")
    suspend fun sendReply(@Body replyRequestBody: ReplyRequestBody): ApiResponse<ReplyResponse>

    @POST("comment/getMovieCommentReplyRequest")
    suspend fun getSubComments(@Body subCommentPageRequestBody: SubCommentPageRequestBody): ApiResponse<PageData<CommentReply>>

    /**
     * The body is a bare map of integer values, and the caller chooses its keys because this
     * interface does not fix them.
     */
    @POST("comment/getCommentCountRequest")
    suspend fun getCommentCount(@Body map: Map<String, Int>): ApiResponse<CommentCount>
}
