package com.cyrelor.repository.network.api.model.request

/**
 * 短视频列表请求
 */
data class ShortVideoListRequest(
    val page: Int,
    val pageSize: Int
)
