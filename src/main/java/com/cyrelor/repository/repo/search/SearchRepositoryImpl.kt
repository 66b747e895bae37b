/*
 * Serves the search screen's data: paged movie lists and search results fetched only from
 * MovieService through NetworkOnlyPagingSource, hot keywords wrapped by ResultFlowTransformer, and
 * search history kept through SearchHistoryDao. DAO writes and the keyword call run on the
 * injected dispatcher. Each Pager builds a new paging source whenever its factory runs, and the
 * source's lambda turns the page number and size into a request body, so a refresh repeats the
 * same query from scratch.
 */
package com.cyrelor.repository.repo.search

import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.cyrelor.repository.db.daos.SearchHistoryDao
import com.cyrelor.repository.db.entities.SearchHistoryEntity
import com.cyrelor.repository.network.ResultFlowTransformer
import com.cyrelor.repository.network.api.model.movie.Movie
import com.cyrelor.repository.network.api.model.request.MovieSearchRequest
import com.cyrelor.repository.network.api.model.request.PageRequestBody
import com.cyrelor.repository.network.api.model.search.SearchResultItem
import com.cyrelor.repository.network.api.service.MovieService
import com.cyrelor.repository.repo.NetworkOnlyPagingSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SearchRepositoryImpl(
    private val searchHistoryDao: SearchHistoryDao,
    private val movieService: MovieService,
    private val dispatcher: CoroutineDispatcher,
    private val resultFlowTransformer: ResultFlowTransformer
) : SearchRepository {


    override suspend fun clearSearchHistories() {
        // Moves the delete onto the injected dispatcher, so callers on any context can invoke it.
        withContext(dispatcher) {
            searchHistoryDao.clearAllHistories()
        }
    }

    override fun getHotMovies(): Pager<Int, Movie> {
        // With maxSize equal to pageSize and no prefetch, the pager keeps at most 8 items, so
        // loading another page drops the earlier one; Paging accepts this because maxSize must be
        // at least pageSize plus twice prefetchDistance, and 8 + 2 × 0 = 8.
        val pageSize = 8
        return Pager(
            config = PagingConfig(
                pageSize = pageSize,
                prefetchDistance = 0,  // 预加载距离
                initialLoadSize = pageSize,
                maxSize = pageSize
            ),
            pagingSourceFactory = {
                NetworkOnlyPagingSource(true, { page: Int, pageSize: Int ->
                    // 网络请求
                    val requestBody = PageRequestBody.create(page, pageSize)
                    movieService.getHotSearchMovie(requestBody)
                })
            }
        )
    }

    override fun getSearchHot(): Pager<Int, Movie> {
        // Prefetch equals the page size, so the next page of 10 is requested once the list comes
        // within 10 items of its end; with no maxSize, every loaded page is kept.
        val pageSize = 10
        return Pager(
            config = PagingConfig(
                pageSize = pageSize,
                prefetchDistance = pageSize,
                initialLoadSize = pageSize
            ),
            pagingSourceFactory = {
                NetworkOnlyPagingSource(true, { page: Int, pageSize: Int ->
                    // 网络请求
                    val requestBody = PageRequestBody.create(page, pageSize)
                    movieService.getDailyRecommend(requestBody)
                })
            }
        )
    }

    /**
     * The count goes to the service as a one-entry map under "count"; the transformer runs the
     * call on the dispatcher and emits its result as a flow.
     */
    override fun getSearchHotKeys(count: Int) =
        resultFlowTransformer.asResultFlow(
            networkCall = {
                movieService.getSearchHotKeys(mapOf("count" to count))
            },
            dispatcher = dispatcher
        )

    /**
     * Reads straight from the DAO without switching dispatcher, capped at the 10 most recent
     * entries.
     */
    override fun recentSearchHistories() = searchHistoryDao.getTopRecentHistories(10)


    override suspend fun saveSearchKey(searchKey: String) {
        withContext(dispatcher) {
            // The key itself is the id, so saving the same key twice targets one id with a newer
            // updateTime.
            val entity = SearchHistoryEntity(
                id = searchKey,
                updateTime = System.currentTimeMillis()
            )
            searchHistoryDao.saveSearchHistory(entity)
        }
    }

    /**
     * No initialLoadSize is set, so Paging's default of three times pageSize, 30 here, applies to
     * the first load.
     */
    override fun searchAllContent(key: String): Pager<Int, SearchResultItem> {
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                prefetchDistance = 10  // 预加载距离
            ),
            pagingSourceFactory = {
                NetworkOnlyPagingSource(pageRequest = { page: Int, pageSize: Int ->
                    // 网络请求
                    movieService.searchAllContent(
                        MovieSearchRequest.Companion.createRequest(
                            searchKey = key,
                            page = page,
                            pageSize = pageSize
                        )
                    )
                })
            }
        )
    }

    /**
     * Same paging setup as searchAllContent, but it calls the movie-only endpoint and yields Movie
     * items.
     */
    override fun searchMovie(key: String): Pager<Int, Movie> {
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                prefetchDistance = 10  // 预加载距离
            ),
            pagingSourceFactory = {
                NetworkOnlyPagingSource(pageRequest = { page: Int, pageSize: Int ->
                    // 网络请求
                    movieService.searchMovie(
                        MovieSearchRequest.Companion.createRequest(
                            searchKey = key,
                            page = page,
                            pageSize = pageSize
                        )
                    )
                })
            }
        )
    }

}
