/*
 * Declares Room access to the movie table: upserts, lookups by id as a flow or as a one-shot
 * suspend call, movies linked through movie_ref by refType as a paging source or a flow, and
 * setting or clearing the collected flag.
 */
package com.cyrelor.repository.db.daos;

import androidx.paging.PagingSource;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Upsert;

import kotlin.Unit;

import com.cyrelor.repository.db.entities.MovieEntity;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;


@Dao
public interface MovieDao {
    @Upsert
    suspend fun saveMovie(entity: MovieEntity)

    @Upsert
    suspend fun saveMovies(entities: List<MovieEntity>)

    /**
     * The inner join leaves out movies with no movie_ref row of that refType, and ties on
     * sortOrder fall back to the movie_ref id so page order stays fixed.
     */
    @Query("select m.* from movie as m inner join movie_ref as mr on m.id = mr.movieId where mr.refType = :refType order by mr.sortOrder, mr.id")
    fun moviePagingSource(refType: Int): PagingSource<Int, MovieEntity>

    @Query("select * from movie where id = :movieId")
    fun getMovie(movieId: Int): Flow<MovieEntity?>

    @Query("select * from movie where id = :movieId")
    suspend fun getMovieById(movieId: Int): MovieEntity?

    @Query("select m.* from movie as m inner join movie_ref as mr on m.id = mr.movieId where mr.refType = :refType order by mr.sortOrder, mr.id")
    fun getMovieByType(refType: Int): Flow<List<MovieEntity>>


    @Query("update movie set collected = 1 where id = :movieId")
    suspend fun collectMovie(movieId: Int)

    @Query("update movie set collected = 0 where id = :movieId")
    suspend fun uncollectMovie(movieId: Int)
}
