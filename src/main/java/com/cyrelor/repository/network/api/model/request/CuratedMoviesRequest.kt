package com.cyrelor.repository.network.api.model.request

// 推荐精选请求体
data class CuratedMoviesRequest(
    val page: Int,
    val size: Int,
    val filters: List<FilterItem> = emptyList()
)
