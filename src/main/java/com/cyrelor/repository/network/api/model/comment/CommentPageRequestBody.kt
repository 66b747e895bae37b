/*
 * Builds the JSON body for a paged comment query, where Gson writes orderType as order_type,
 * movieId as vid and page as a nested PageRequest.
 */
package com.cyrelor.repository.network.api.model.comment

import com.google.gson.annotations.SerializedName
import com.cyrelor.repository.network.api.model.request.PageRequest

data class CommentPageRequestBody(
    @SerializedName("order_type")
    val orderType: Int,
    val page: PageRequest,
    @SerializedName("vid")
    val movieId: Int
) {
    companion object {
        const val ORDER_TYPE_NEWEST = 1
        const val ORDER_TYPE_HOT = 2
        fun createRequest(
            movieId: Int,
            orderType: Int,
            page: Int,
            pageSize: Int
        ): CommentPageRequestBody {
            // Argument order differs from the constructor, because movieId moves last and page and
            // pageSize become one PageRequest.
            return CommentPageRequestBody(orderType, PageRequest(page, pageSize), movieId)
        }
    }
}
