/*
 * Sends the collect or cancel-collect request for a movie, with the movie id under key "vid" in
 * the request body.
 */
package com.cyrelor.repository.repo.movie

import com.cyrelor.repository.network.api.ApiResponse

internal suspend fun collectMovieRequest(
    repository: MovieRepositoryImpl,
    collect: Boolean,
    movieId: Int,
): ApiResponse<Any> {
    val body = mapOf("vid" to movieId)
    return if (collect) {
        repository.movieService.collectMovie(body)
    } else {
        repository.movieService.cancelCollectMovie(body)
    }
}
