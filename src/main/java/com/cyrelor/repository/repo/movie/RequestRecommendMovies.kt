/*
 * Fetches one page of movies recommended for movieId. The call passes page before size to
 * createRequest, the reverse of this function's parameter order, so callers must not swap them.
 */
package com.cyrelor.repository.repo.movie

import com.cyrelor.repository.network.api.ApiResponse
import com.cyrelor.repository.network.api.model.PageData
import com.cyrelor.repository.network.api.model.movie.Movie
import com.cyrelor.repository.network.api.model.request.MovieRecommendRequest

internal suspend fun requestRecommendMovies(
    repositoryImpl: MovieRepositoryImpl,
    movieId: Int,
    size: Int,
    page: Int,
): ApiResponse<PageData<Movie>> {
    return repositoryImpl.movieService.getRecommendMoviesById(
        MovieRecommendRequest.createRequest(movieId, page, size)
    )
}
