/*
 * Requests one page of the collect list from the movie service and returns the raw ApiResponse.
 * The request body is built by PageRequestBody.create from page and pageSize.
 */
package com.cyrelor.repository.repo.movie

import com.cyrelor.repository.network.api.ApiResponse
import com.cyrelor.repository.network.api.model.PageData
import com.cyrelor.repository.network.api.model.movie.Movie
import com.cyrelor.repository.network.api.model.request.PageRequestBody

internal suspend fun collectMoviesPage(
    repository: MovieRepositoryImpl,
    page: Int,
    pageSize: Int,
): ApiResponse<PageData<Movie>> {
    val body = PageRequestBody.create(page, pageSize)
    return repository.movieService.getCollectList(body)
}
