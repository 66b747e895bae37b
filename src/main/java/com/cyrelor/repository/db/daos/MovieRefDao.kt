/*
 * Room DAO for movie_ref that deletes all rows of one refType and inserts a batch of
 * MovieRefEntity rows.
 */
package com.cyrelor.repository.db.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import kotlin.Unit;

import com.cyrelor.repository.db.entities.MovieRefEntity;

import kotlin.coroutines.Continuation;


@Dao
public interface MovieRefDao {
    @Query("delete from movie_ref where refType = :refType")
    suspend fun deleteByType(refType: Int)

    @Insert
    suspend fun insertMovieRefList(entities: List<MovieRefEntity>)
}
