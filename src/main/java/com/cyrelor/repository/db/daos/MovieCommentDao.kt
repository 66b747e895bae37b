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

import java.util.List;

@Dao
public interface MovieCommentDao {
    @Upsert
    Object upsertComment(MovieCommentEntity entity, Continuation<? super Unit> $c);

    @Upsert
    Object upsertComments(List<MovieCommentEntity> comments, Continuation<? super Unit> $c);

    //最热排序
    @Transaction
    @Query("select * from movie_comment where movieId = :movieId  order by likeCount desc")
    PagingSource<Integer,CommentUiData> hotComments(int movieId);

    //最新排序
    @Transaction
    @Query("select * from movie_comment where movieId = :movieId order by commentTime desc")
    PagingSource<Integer,CommentUiData> newestComments(int movieId);

    /**
     * Removes every comment stored for the movie in one statement.
     */
    @Query("delete from movie_comment where movieId = :movieId")
    Object deleteCommentByMovieId(int movieId, Continuation<? super Unit> c);

    @Transaction
    @Query("select * from movie_comment where movieId = :movieId")
    Flow getComments(int movieId);

    @Transaction
    @Query("select * from movie_comment where id = :commentId")
    Flow getCommentFlow(int commentId);

    /**
     * One-shot read of the same row that getCommentFlow observes.
     */
    @Transaction
    @Query("select * from movie_comment where id = :commentId")
    Object getComment(int commentId, Continuation<? super SimpleCommentUiData> c);

    @Query("update movie_comment set contentStatus = :contentStatus where id = :commentId")
    Object updateContentStatus(int commentId, int contentStatus, Continuation<? super Unit> $c);

    /**
     * liked and likeCount change in one statement. Nothing checks whether liked was already 1, so
     * two calls on a likeCount of 5 leave it at 7.
     */
    @Query("update movie_comment set liked = 1, likeCount = likeCount+1 where id = :commentId")
    Object likeComment(int commentId, Continuation<? super Unit> $c);

    /**
     * Nothing checks whether liked was 1. A likeCount of 0 becomes -1.
     */
    @Query("update movie_comment set liked = 0, likeCount = likeCount - 1 where id = :commentId")
    Object disLikeComment(int commentId, Continuation<? super Unit> c);

    @Query("update movie_comment set replyCount = replyCount + 1 where id = :commentId ")
    Object increaseReplyCount(int commentId, Continuation<? super Unit> c);

    @Query("update movie_comment set replyCount = replyCount - 1 where id = :commentId")
    Object decreaseReplyCount(int commentId, Continuation<? super Unit> $c);

}
