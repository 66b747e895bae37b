package com.cyrelor.repository.network.api.model.request

/**
 * 全部短剧列表请求
 */
data class SeriesMoviesRequest(
    val cid: Int,
    val page: Int,
    val size: Int
)
