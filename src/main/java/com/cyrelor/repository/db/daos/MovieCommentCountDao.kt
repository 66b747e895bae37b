package com.cyrelor.repository.db.daos;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Upsert;

import kotlin.Unit;

import com.cyrelor.repository.db.entities.MovieCommentCountEntity;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

@Dao
public interface MovieCommentCountDao {
    @Upsert
    Object upsertCommentCount(MovieCommentCountEntity entity, Continuation<? super Unit> continuation);

    /**
     * Emits null until a row exists for movieId.
     */
    @Query("select * from movie_comment_count where movieId = :movieId")
    Flow<MovieCommentCountEntity> getCommentCount(int movieId);

    /**
     * No row is created here. If movieId has no row, nothing changes.
     */
    @Query("update movie_comment_count set commentCount = commentCount + 1 where movieId = :movieId")
    Object increaseCommentCount(int movieId, Continuation<? super Unit> c);

    /**
     * No lower bound is applied, so a count of 0 becomes -1.
     */
    @Query("update movie_comment_count set commentCount = commentCount - 1 where movieId = :movieId")
    Object decreaseCommentCount(int movieId, Continuation<? super Unit> $c);


}
