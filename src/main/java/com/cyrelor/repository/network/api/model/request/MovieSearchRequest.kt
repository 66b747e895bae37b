/*
 * Search request body: the keyword is sent as search_key, and paging is nested in a PageRequest
 * object.
 */
package com.cyrelor.repository.network.api.model.request

import com.google.gson.annotations.SerializedName

// 搜索请求体
data class MovieSearchRequest(
    val page: PageRequest,
    @SerializedName("search_key")
    val searchKey: String
) {
    companion object {
        /**
         * pageSize defaults to 10, so createRequest("cat", 1) asks for page 1 with 10 items.
         */
        fun createRequest(
            searchKey: String,
            page: Int,
            pageSize: Int = 10
        ): MovieSearchRequest {
            return MovieSearchRequest(
                page = PageRequest(page = page, pageSize = pageSize),
                searchKey = searchKey
            )
        }
    }
}
