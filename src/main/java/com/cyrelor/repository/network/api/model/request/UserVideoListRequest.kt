/*
 * Holds a user video list query. Gson writes page_size in snake case and writes sort as a plain
 * string.
 */
package com.cyrelor.repository.network.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * 用户视频列表请求参数
 */
data class UserVideoListRequest(
    @SerializedName("user_id")
    val userId: Int,
    val page: Int,
    @SerializedName("page_size")
    val pageSize: Int,
    val sort: String // "newest" 或 "most_viewed"
) {
    /**
     * These are the known values for sort, but the field itself accepts any string.
     */
    companion object {
        const val SORT_NEWEST = "newest"
        const val SORT_MOST_HOT = "most_viewed"
    }
}
