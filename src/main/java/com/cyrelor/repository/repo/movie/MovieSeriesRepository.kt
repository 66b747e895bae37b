/*
 * Defines the movie catalogue operations. One-shot lists come back as Flows of Result, paged lists
 * as Paging Pagers keyed by Int, and the series tabs through a suspend call.
 */
package com.cyrelor.repository.repo.movie;

import androidx.paging.Pager;

import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.movie.FilterConfigItem
import com.cyrelor.repository.network.api.model.movie.Movie;
import com.cyrelor.repository.network.api.model.movie.MovieCategory
import com.cyrelor.repository.network.api.model.movie.MovieCategoryRecommend
import com.cyrelor.repository.network.api.model.movie.MovieSeriesTab;

import kotlinx.coroutines.flow.Flow



public interface MovieSeriesRepository {
    fun getMovieCategories(sid: Int): Flow<Result<List<MovieCategory>>>
    fun getMovieCategoryRecommends(cid: Int): Flow<Result<List<MovieCategoryRecommend>>>
    /**
     * Returns a bare list with no Result wrapper, so how a failure surfaces is left to the
     * implementation.
     */
    suspend fun getMovieSeriesTabs(): List<MovieSeriesTab>
    /**
     * Each filter key maps to a list of selected values, and the key set is not limited by this
     * type.
     */
    fun getCuratedMovies(filters: Map<String, List<String>>): Pager<Int, Movie>
    fun getCategoryMovies(cid: Int, sid: Int): Pager<Int, Movie>
    fun getRecommendBanner(cid: Int): Flow<Result<List<Movie>>>
    fun getFilterConfig(): Flow<Result<List<FilterConfigItem>>>
    fun getSeriesMovies(sid: Int): Pager<Int, Movie>
}
