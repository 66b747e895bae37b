package com.cyrelor.repository.network.api.model.request

/**
 * 短视频详情请求
 */
data class ShortVideoDetailRequest(
    val vid: Int
)
