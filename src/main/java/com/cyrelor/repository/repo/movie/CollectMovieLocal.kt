/*
 * Writes a movie's collected or uncollected state to the local DAO, choosing the DAO call from the
 * collect flag.
 */
package com.cyrelor.repository.repo.movie

import com.cyrelor.repository.network.api.ApiResponse

internal suspend fun collectMovieLocal(
    repository: MovieRepositoryImpl,
    collect: Boolean,
    movieId: Int,
    response: ApiResponse<Any>,
) {
    if (collect) {
        repository.movieDao.collectMovie(movieId)
    } else {
        repository.movieDao.uncollectMovie(movieId)
    }
}
