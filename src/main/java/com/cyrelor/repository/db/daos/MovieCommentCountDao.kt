/*
 * Declares Room access to movie_comment_count, one row per movieId holding a comment total: an
 * upsert, an observed read that emits null while no row exists, and increment and decrement in
 * place that change nothing when the row is missing.
 */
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
    suspend fun upsertCommentCount(entity: MovieCommentCountEntity)

    @Query("select * from movie_comment_count where movieId = :movieId")
    fun getCommentCount(movieId: Int): Flow<MovieCommentCountEntity?>

    @Query("update movie_comment_count set commentCount = commentCount + 1 where movieId = :movieId")
    suspend fun increaseCommentCount(movieId: Int)

    @Query("update movie_comment_count set commentCount = commentCount - 1 where movieId = :movieId")
    suspend fun decreaseCommentCount(movieId: Int)


}
