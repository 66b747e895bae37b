/*
 * Declares Room access to movie_comment rows: upserts, paged and observed reads per movie, reads
 * of one comment by id, and in-place counter and status updates. The hot and newest paging queries
 * differ only in ordering, by likeCount or by commentTime, each descending. Reads returning
 * CommentUiData or SimpleCommentUiData are marked @Transaction so the row query and any related
 * loading those result types need run in one database transaction.
 */
package com.cyrelor.repository.db.daos;

import androidx.paging.PagingSource;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Upsert;

import kotlin.Unit;

import com.cyrelor.repository.db.entities.MovieCommentEntity;
import com.cyrelor.repository.repo.uidata.CommentUiData;
import com.cyrelor.repository.repo.uidata.SimpleCommentUiData;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;


@Dao
public interface MovieCommentDao {
    @Upsert
    suspend fun upsertComment(entity: MovieCommentEntity)

    @Upsert
    suspend fun upsertComments(comments: List<MovieCommentEntity>)

    //最热排序
    @Transaction
    @Query("select * from movie_comment where movieId = :movieId  order by likeCount desc")
    fun hotComments(movieId: Int): PagingSource<Int, CommentUiData>

    //最新排序
    @Transaction
    @Query("select * from movie_comment where movieId = :movieId order by commentTime desc")
    fun newestComments(movieId: Int): PagingSource<Int, CommentUiData>

    @Query("delete from movie_comment where movieId = :movieId")
    suspend fun deleteCommentByMovieId(movieId: Int)

    /**
     * No ORDER BY is given, so the list comes back in whatever order SQLite returns rows.
     */
    @Transaction
    @Query("select * from movie_comment where movieId = :movieId")
    fun getComments(movieId: Int): Flow<List<CommentUiData>>

    @Transaction
    @Query("select * from movie_comment where id = :commentId")
    fun getCommentFlow(commentId: Int): Flow<SimpleCommentUiData?>

    @Transaction
    @Query("select * from movie_comment where id = :commentId")
    suspend fun getComment(commentId: Int): SimpleCommentUiData?

    @Query("update movie_comment set contentStatus = :contentStatus where id = :commentId")
    suspend fun updateContentStatus(commentId: Int, contentStatus: Int)

    /**
     * liked is set rather than toggled, while each call adds one to likeCount, so two calls on a
     * comment with 4 likes leave liked at 1 and likeCount at 6.
     */
    @Query("update movie_comment set liked = 1, likeCount = likeCount+1 where id = :commentId")
    suspend fun likeComment(commentId: Int)

    @Query("update movie_comment set liked = 0, likeCount = likeCount - 1 where id = :commentId")
    suspend fun disLikeComment(commentId: Int)

    @Query("update movie_comment set replyCount = replyCount + 1 where id = :commentId ")
    suspend fun increaseReplyCount(commentId: Int)

    @Query("update movie_comment set replyCount = replyCount - 1 where id = :commentId")
    suspend fun decreaseReplyCount(commentId: Int)

}
