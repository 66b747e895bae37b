/*
 * Saves the banner's movies and rewrites the type-2 reference rows in response order; a response
 * without data returns early and leaves stored rows as they are.
 */
package com.cyrelor.repository.repo.movie

import com.cyrelor.repository.db.entities.MovieRefEntity
import com.cyrelor.repository.network.api.ApiResponse
import com.cyrelor.repository.network.api.model.movie.RecommendBannerData

internal suspend fun saveRecommendBanner(
    response: ApiResponse<RecommendBannerData>,
    repositoryImpl: MovieRepositoryImpl,
) {
    val data = response.data ?: return

    repositoryImpl.movieDao.saveMovies(data.movies.map { it.asEntity() })


    // Deleting first means sortOrder is the index in this response only, e.g. the third movie gets
    // 2.
    repositoryImpl.movieRefDao.deleteByType(2)
    repositoryImpl.movieRefDao.insertMovieRefList(
        data.movies.mapIndexed { index, movie ->
            MovieRefEntity(
                movieId = movie.id,
                refType = 2,
                sortOrder = index,
            )
        }
    )
}
