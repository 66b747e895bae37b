/*
 * Recommendation request body: paging is nested as a PageRequest object, and the video id is sent
 * as vid.
 */
package com.cyrelor.repository.network.api.model.request

import com.google.gson.annotations.SerializedName

// 推荐剧集请求体
data class MovieRecommendRequest(
    val page: PageRequest,
    @SerializedName("vid")
    val movieId: Int
) {
    companion object {
        /**
         * For example, createRequest(5, 2) gives page 2, pageSize 10 and vid 5.
         */
        fun createRequest(
            movieId: Int,
            page: Int,
            pageSize: Int = 10
        ): MovieRecommendRequest {
            return MovieRecommendRequest(
                page = PageRequest(page = page, pageSize = pageSize),
                movieId = movieId
            )
        }
    }
}
