/*
 * Pages the hot movie recommendation list from the network into the local cache. remoteRequest
 * fetches one page through getHotRecommend, and saveResponse writes that page to the database: it
 * stores the movie rows, then records each movie's position as a type-4 ref so the list order can
 * be rebuilt from the cache.
 */
package com.cyrelor.repository.repo.movie

import androidx.paging.LoadType
import com.cyrelor.repository.db.CacheDatabase
import com.cyrelor.repository.db.daos.MovieDao
import com.cyrelor.repository.db.daos.MovieRefDao
import com.cyrelor.repository.db.entities.MovieEntity
import com.cyrelor.repository.db.entities.MovieRefEntity
import com.cyrelor.repository.network.api.ApiResponse
import com.cyrelor.repository.network.api.model.PageData
import com.cyrelor.repository.network.api.model.movie.Movie
import com.cyrelor.repository.network.api.model.request.PageRequest
import com.cyrelor.repository.network.api.model.request.PageRequestBody
import com.cyrelor.repository.network.api.service.MovieService
import com.cyrelor.repository.repo.BasePagingSource

class RecommendMoviePagingSource(private val movieService: MovieService, database: CacheDatabase) : BasePagingSource<Movie, MovieEntity>(database) {

    private val movieDao: MovieDao = database.movieDao

    private val movieRefDao: MovieRefDao = database.movieRefDao

    override suspend fun remoteRequest(page: Int, pageSize: Int): ApiResponse<PageData<Movie>> {
        return movieService.getHotRecommend(PageRequestBody(PageRequest(page, pageSize)))
    }

    // Movie refs of type 4 hold the order of the hot recommendation list
    override suspend fun saveResponse(data: PageData<Movie>, type: LoadType,pageSize:Int) {
        // On refresh only the type-4 refs are cleared, not the movie rows, so old positions can't
        // mix with the new list.
        if (type == LoadType.REFRESH) movieRefDao.deleteByType(4)
        data.list?.map { it.asEntity() }?.let { movieDao.saveMovies(it) }
        // Positions keep counting across pages: page 2 with pageSize 20 gives startIndex 40, so
        // that page's refs get sortOrder 40 to 59.
        val startIndex = (data.page) * pageSize
        data.list?.mapIndexed { index: Int, movie: Movie ->
            MovieRefEntity(refType = 4, movieId = movie.id, sortOrder = index + startIndex)
        }?.let { movieRefDao.insertMovieRefList(it) }
    }

}
