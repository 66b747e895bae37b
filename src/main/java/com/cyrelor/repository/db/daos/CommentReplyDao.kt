/*
 * Room DAO for cached comment replies: bulk and single upserts, like and unlike updates, content
 * status changes, per-movie deletion, and a paged query of replies per parent comment.
 */
package com.cyrelor.repository.db.daos;

import androidx.paging.PagingSource;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Upsert;

import com.cyrelor.repository.db.entities.CommentReplyEntity;
import com.cyrelor.repository.repo.uidata.SubCommentUiData;


import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public interface CommentReplyDao {

    @Upsert
    suspend fun upsertReplies(replies: List<CommentReplyEntity>)

    @Upsert
    suspend fun upsertReply(reply: CommentReplyEntity)

    /**
     * Does not check liked first, so two calls add two to likeCount; an id with no row changes
     * nothing.
     */
    @Query("update comment_reply set liked = 1, likeCount = likeCount+1 where id = :id")
    suspend fun likeComment(id: Int)

    @Query("update comment_reply set liked = 0, likeCount = likeCount - 1 where id = :id")
    suspend fun disLikeComment(id: Int)

    /**
     * The whole query runs in one transaction, and Room invalidates the paging source whenever
     * comment_reply changes.
     */
    @Transaction
    @Query("select * from comment_reply where commentId = :commentId ")
    fun getReplies(commentId: Int): PagingSource<Int, SubCommentUiData>

    @Query("update comment_reply set contentStatus = :contentStatus where id = :id")
    suspend fun updateContentStatus(id: Int, contentStatus: Int)

    @Query("delete from comment_reply where movieId = :movieId")
    suspend fun deleteByMovieId(movieId: Int)
}
