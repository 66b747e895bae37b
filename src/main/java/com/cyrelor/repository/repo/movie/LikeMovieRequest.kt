/*
 * Sends a like or unlike for one movie through the repository's movie service, keyed by the movie
 * id under "vid".
 */
package com.cyrelor.repository.repo.movie

import com.cyrelor.repository.network.api.ApiResponse
import com.cyrelor.repository.network.api.model.movie.InteractionResponse

internal suspend fun likeMovieRequest(
    repositoryImpl: MovieRepositoryImpl,
    like: Boolean,
    movieId: Int,
): ApiResponse<InteractionResponse> {
    val requestData = mapOf(
        "vid" to movieId,
    )

    // Both calls get the same one-entry map.
    return if (like) {
        repositoryImpl.movieService.likeDrama(requestData)
    } else {
        repositoryImpl.movieService.unlikeDrama(requestData)
    }
}
