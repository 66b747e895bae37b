package com.cyrelor.repository.repo.movie;

import androidx.paging.Pager;

import com.cyrelor.repository.network.api.model.movie.Movie;
import com.cyrelor.repository.network.api.model.movie.MovieSeriesTab;

import hc.Flow2;

import ib.Continuation;

import java.util.List;
import java.util.Map;

public interface MovieSeriesRepository {
    Flow2 getMovieCategories(int sid);
    Flow2 getMovieCategoryRecommends(int cid);
    Object getMovieSeriesTabs(Continuation<? super List<MovieSeriesTab>> $completion);
    /**
     * Each filter key may carry several string values; pages are keyed by Integer.
     */
    Pager<Integer, Movie> getCuratedMovies(Map<String, ? extends List<String>> filters);
    /**
     * Needs both category and series ids, unlike getSeriesMovies, which takes only sid.
     */
    Pager<Integer, Movie> getCategoryMovies(int cid, int sid);
    Flow2 getRecommendBanner(int cid);
    Flow2 getFilterConfig();
    Pager<Integer, Movie> getSeriesMovies(int sid);
}
