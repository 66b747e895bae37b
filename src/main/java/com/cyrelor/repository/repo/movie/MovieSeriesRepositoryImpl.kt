/*
 * Serves movie-series data from MovieService in three forms: one-shot lists wrapped as Result
 * flows by resultFlowTransformer on the injected dispatcher, paged lists as Pagers whose sources
 * call the service for each page, and a suspend tab list. Loading the tabs also sets the global
 * short-drama mode in MovieSeriesRuntimeConfig, which falls back to short-drama-only whenever the
 * list fails or comes back empty. No method keeps state of its own between calls, and each Pager
 * gets a fresh paging source from its factory.
 */
package com.cyrelor.repository.repo.movie

import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.ResultFlowTransformer
import com.cyrelor.repository.network.api.model.movie.FilterConfigItem
import com.cyrelor.repository.network.api.model.movie.Movie
import com.cyrelor.repository.network.api.model.movie.MovieCategory
import com.cyrelor.repository.network.api.model.movie.MovieCategoryRecommend
import com.cyrelor.repository.network.api.model.movie.MovieSeriesTab
import com.cyrelor.repository.network.api.model.movie.MovieSeriesTabResponse
import com.cyrelor.repository.network.api.model.movie.toMovieSeriesTab
import com.cyrelor.repository.network.api.model.request.BannerRequest
import com.cyrelor.repository.network.api.model.request.CategoryMoviesRequest
import com.cyrelor.repository.network.api.model.request.CategoryRequest
import com.cyrelor.repository.network.api.model.request.CuratedMoviesRequest
import com.cyrelor.repository.network.api.model.request.FilterItem
import com.cyrelor.repository.network.api.model.request.SeriesMoviesRequest
import com.cyrelor.repository.network.api.service.MovieService
import com.cyrelor.repository.repo.NetworkOnlyPagingSource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

class MovieSeriesRepositoryImpl(
    private val movieService: MovieService,
    private val dispatcher: CoroutineDispatcher,
    private val resultFlowTransformer: ResultFlowTransformer
) : MovieSeriesRepository {

    /**
     * The request lambda is handed to asResultFlow with the dispatcher rather than called here.
     */
    override fun getRecommendBanner(bannerType: Int): Flow<Result<List<Movie>>> = resultFlowTransformer.asResultFlow(
        networkCall = { movieService.getBanner(BannerRequest(bannerType)) },
        dispatcher = dispatcher
    )

    /**
     * Categories and their recommends below send the same CategoryRequest(cid) to different
     * endpoints.
     */
    override fun getMovieCategories(cid: Int): Flow<Result<List<MovieCategory>>> = resultFlowTransformer.asResultFlow(
        networkCall = { movieService.getMovieCategories(CategoryRequest(cid)) },
        dispatcher = dispatcher
    )

    override fun getMovieCategoryRecommends(cid: Int): Flow<Result<List<MovieCategoryRecommend>>> = resultFlowTransformer.asResultFlow(
        networkCall = { movieService.getMovieCategoryRecommends(CategoryRequest(cid)) },
        dispatcher = dispatcher
    )

    // Falls back to the short-drama-only tabs whenever the tab list can't be loaded or is empty.
    override suspend fun getMovieSeriesTabs(): List<MovieSeriesTab> {
        // Every path, including a thrown exception other than cancellation, sets the short-drama flag, so a value from an
        // earlier call never lingers.
        return try {
            // Any response that isSuccessful() rejects takes the short-drama fallback without
            // reading its data.
            val response = movieService.getBannerTabs()
            if (!response.isSuccessful()) {
                MovieSeriesRuntimeConfig.updateOnlyShortDramaMode(true)
                MovieSeriesTab.shortDramaOnly
            } else {
                // Null data becomes an empty list, and tabs with a blank name or key are dropped,
                // so a list made only of such tabs takes the fallback below.
                val tabs = response.data
                    ?.map { item: MovieSeriesTabResponse -> item.toMovieSeriesTab() }
                    ?.filter { item: MovieSeriesTab -> item.tabName.isNotBlank() && item.keyName.isNotBlank() }
                    .orEmpty()
                if (tabs.isNotEmpty()) {
                    // Set only after the tabs survive filtering, so the mode matches the list that
                    // is returned.
                    val isOnlyShortDrama = tabs.isOnlyShortDramaTabs()
                    MovieSeriesRuntimeConfig.updateOnlyShortDramaMode(isOnlyShortDrama)
                    tabs
                } else {
                    MovieSeriesRuntimeConfig.updateOnlyShortDramaMode(true)
                    MovieSeriesTab.shortDramaOnly
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            MovieSeriesRuntimeConfig.updateOnlyShortDramaMode(true)
            MovieSeriesTab.shortDramaOnly
        }
    }

    override fun getFilterConfig(): Flow<Result<List<FilterConfigItem>>> = resultFlowTransformer.asResultFlow(
        networkCall = { movieService.getFilterConfig() },
        dispatcher = dispatcher
    )

    /**
     * initialLoadSize equals pageSize here, so the first load asks for 10 items rather than the
     * library default of three pages.
     */
    override fun getSeriesMovies(cid: Int): Pager<Int, Movie> {
        return Pager(
            config = PagingConfig(pageSize = 10, prefetchDistance = 10, initialLoadSize = 10),
            pagingSourceFactory = {
                NetworkOnlyPagingSource { page, pageSize ->
                    movieService.getSeriesMovies(SeriesMoviesRequest(cid = cid, page = page, size = pageSize))
                }
            }
        )
    }

    /**
     * No initialLoadSize is given, so the Paging default of three times pageSize applies to the
     * first load.
     */
    override fun getCategoryMovies(categoryId: Int, cid: Int): Pager<Int, Movie> {
        return Pager(
            config = PagingConfig(pageSize = 20, prefetchDistance = 10),
            pagingSourceFactory = {
                NetworkOnlyPagingSource { page, pageSize ->
                    movieService.getCategoryMovies(CategoryMoviesRequest(categoryId = categoryId, page = page, pageSize = pageSize, cid = cid))
                }
            }
        )
    }

    override fun getCuratedMovies(filters: Map<String, List<String>>): Pager<Int, Movie> {
        return Pager(
            config = PagingConfig(pageSize = 10, prefetchDistance = 10),
            pagingSourceFactory = {
                NetworkOnlyPagingSource { page, pageSize ->
                    val filterItems = mutableListOf<FilterItem>()
                    // Rebuilt for every page load from the same filters map. "all" entries are
                    // removed and keys left with no values are skipped, e.g. {genre: [all, 3],
                    // year: [all]} becomes [FilterItem(genre, [3])].
                    filters.forEach { (key, values) ->
                        val filteredTagIds = values.filter { it != "all" }
                        
                        if (filteredTagIds.isNotEmpty()) {
                            filterItems.add(FilterItem(key = key, values = filteredTagIds))
                        }
                    }
                    
                    val request = CuratedMoviesRequest(page = page, size = pageSize, filters = filterItems)
                    
                    movieService.getCuratedMovies(request)
                }
            }
        )
    }
}

private const val KEY_SHORT_DRAMA = "short_drama"

/**
 * Keeps tabs with a non-blank key and is true only when exactly one remains with key short_drama:
 * [short_drama] gives true, [short_drama, movie] gives false, and [] gives false.
 */
private fun List<MovieSeriesTab>.isOnlyShortDramaTabs(): Boolean {
    val validTabs = filter { it.keyName.isNotBlank() }
    return validTabs.size == 1 && validTabs.first().keyName == KEY_SHORT_DRAMA
}
