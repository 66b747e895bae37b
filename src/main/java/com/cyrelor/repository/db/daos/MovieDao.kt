package com.cyrelor.repository.db.daos;

import androidx.paging.PagingSource;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Upsert;

import kotlin.Unit;

import com.cyrelor.repository.db.entities.MovieEntity;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

import java.util.List;

@Dao
public interface MovieDao {
    @Upsert
    Object saveMovie(MovieEntity entity, Continuation<? super Unit> $c);

    @Upsert
    Object saveMovies(List<MovieEntity> entities, Continuation<? super Unit> $c);

    /**
     * Rows follow movie_ref.sortOrder, with movie_ref.id breaking ties so page boundaries stay
     * stable between loads. A movie referenced twice under one refType appears twice.
     */
    @Query("select m.* from movie as m inner join movie_ref as mr on m.id = mr.movieId where mr.refType = :refType order by mr.sortOrder, mr.id")
    PagingSource<Integer, MovieEntity> moviePagingSource(int refType);

    @Query("select * from movie where id = :movieId")
    Flow<MovieEntity> getMovie(int movieId);

    @Query("select * from movie where id = :movieId")
    Object getMovieById(int movieId, Continuation<? super MovieEntity> $c);

    /**
     * Same join and order as moviePagingSource, emitted as one full list.
     */
    @Query("select m.* from movie as m inner join movie_ref as mr on m.id = mr.movieId where mr.refType = :refType order by mr.sortOrder, mr.id")
    Flow<List<MovieEntity>> getMovieByType(int refType);


    /**
     * collected is stored as 1 or 0. A movieId with no row changes nothing.
     */
    @Query("update movie set collected = 1 where id = :movieId")
    Object collectMovie(int movieId, Continuation<? super Unit> c);

    @Query("update movie set collected = 0 where id = :movieId")
    Object uncollectMovie(int movieId, Continuation<? super Unit> $c);
}
