package com.cyrelor.repository.repo.search;

import androidx.paging.Pager;

import cb.Unit;

import com.cyrelor.repository.network.api.model.movie.Movie;
import com.cyrelor.repository.network.api.model.search.SearchResultItem;

import hc.Flow2;

import ib.Continuation;

public interface SearchRepository {
    // 热搜榜
    Pager<Integer, Movie> getSearchHot();

    /**
     * Returns a flow, not a pager like the list searches; version is passed through as given.
     */
    Flow2 getSearchHotKeys(int version);

    // 实时热榜
    Pager<Integer, Movie> getHotMovies();

    // 搜索影片
    Pager<Integer, Movie> searchMovie(String keywords);

    // 搜索综合内容
    Pager<Integer, SearchResultItem> searchAllContent(String keywords);

    // 最近搜索历史
    Flow2 recentSearchHistories();

    /**
     * Suspends until the history is cleared; nothing is returned.
     */
    Object clearSearchHistories(Continuation<? super Unit> $completion);

    Object saveSearchKey(String keyword, Continuation<? super Unit> $completion);
}
