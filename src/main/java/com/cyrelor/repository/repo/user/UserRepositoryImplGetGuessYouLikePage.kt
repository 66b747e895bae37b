/*
 * Fetches a guess-you-like page and picks the drama-only endpoint when the short-drama mode is
 * active. It then rewraps the bare list into a page object that echoes the caller's paging values.
 */
package com.cyrelor.repository.repo.user

import com.cyrelor.repository.network.api.ApiResponse
import com.cyrelor.repository.network.api.model.PageData
import com.cyrelor.repository.network.api.model.request.PageRequest
import com.cyrelor.repository.network.api.model.user.GuessYouLikeItem
import com.cyrelor.repository.repo.movie.MovieSeriesRuntimeConfig

/**
 * 获取猜你喜欢列表（分页）。
 */
internal suspend fun UserRepositoryImpl.getGuessYouLikePage(
    page: Int,
    pageSize: Int
): ApiResponse<PageData<GuessYouLikeItem>> {
    val requestBody = PageRequest(page = page, pageSize = pageSize)
    // The mode is read on every call, so a mode change affects the next request.
    val response = if (MovieSeriesRuntimeConfig.isOnlyShortDramaModeNow()) {
        userService.guessYouLikeDrama(requestBody)
    } else {
        userService.guessYouLike(requestBody)
    }
    // Null data stays null; otherwise total is fixed at 0 because no total is taken from the
    // response.
    val pageData = response.data?.let { list ->
        PageData(list = list, page = page, pageSize = pageSize, total = 0)
    }
    // Code and msg are copied from the raw response, so callers see the server's status.
    return ApiResponse(code = response.code, msg = response.msg, data = pageData)
}
