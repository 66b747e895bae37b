/*
 * Declares the search operations. Paged lists are Pagers keyed by Int, hot keys arrive as a Flow
 * of Result for a given version, and history is a Flow of database entities with suspend calls to
 * clear it or save a keyword.
 */
package com.cyrelor.repository.repo.search;

import androidx.paging.Pager;


import com.cyrelor.repository.db.entities.SearchHistoryEntity
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.movie.Movie;
import com.cyrelor.repository.network.api.model.search.SearchHotKeys
import com.cyrelor.repository.network.api.model.search.SearchResultItem;

import kotlinx.coroutines.flow.Flow


public interface SearchRepository {
    // 热搜榜
    fun getSearchHot(): Pager<Int, Movie>

    /**
     * The version number is passed through as given, and the implementation decides its meaning.
     */
    fun getSearchHotKeys(version: Int): Flow<Result<SearchHotKeys>>

    // 实时热榜
    fun getHotMovies(): Pager<Int, Movie>

    // 搜索影片
    fun searchMovie(keywords: String): Pager<Int, Movie>

    // 搜索综合内容
    fun searchAllContent(keywords: String): Pager<Int, SearchResultItem>

    // 最近搜索历史
    fun recentSearchHistories(): Flow<List<SearchHistoryEntity>>

    suspend fun clearSearchHistories()

    suspend fun saveSearchKey(keyword: String)
}
