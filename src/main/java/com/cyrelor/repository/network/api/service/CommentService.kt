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

import ib.Continuation;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Comment endpoints. Every call is a POST that carries a request body.
 */
public interface CommentService {
    @POST("comment/commentRequest")
    Object sendComment(@Body CommentRequestBody commentRequestBody, Continuation<? super ApiResponse<CommentResponse>> continuation);

    @POST("comment/getMovieCommentRequest")
    Object getMovieComments(@Body CommentPageRequestBody commentPageRequestBody, Continuation<? super ApiResponse<PageData<Comment>>> continuation);

    /**
     * Report and delete use the same request type and the same response type, so only the path
     * tells the two apart.
     */
    @POST("comment/reportCommentRequest")
    Object reportComment(@Body TargetRequestBody targetRequestBody, Continuation<? super ApiResponse<CommentDeleteResponse>> continuation);

    @POST("comment/deleteCommentRequest")
    Object deleteComment(@Body TargetRequestBody targetRequestBody, Continuation<? super ApiResponse<CommentDeleteResponse>> continuation);

    /**
     * The payload is typed as Object, so callers can rely only on the ApiResponse wrapper.
     */
    @POST("comment/likeCommentRequest")
    Object likeComment(@Body CommentLikeRequestBody commentLikeRequestBody, Continuation<? super ApiResponse<Object>> continuation);

    @POST("comment/replyCommentRequest")
    Object sendReply(@Body ReplyRequestBody replyRequestBody, Continuation<? super ApiResponse<ReplyResponse>> continuation);

    @POST("comment/getMovieCommentReplyRequest")
    Object getSubComments(@Body SubCommentPageRequestBody subCommentPageRequestBody, Continuation<? super ApiResponse<PageData<CommentReply>>> continuation);

    /**
     * The body is a String-to-Integer map, so key names are not checked at compile time and every
     * value must fit in an int.
     */
    @POST("comment/getCommentCountRequest")
    Object getCommentCount(@Body Map<String, Integer> map, Continuation<? super ApiResponse<CommentCount>> continuation);
}
