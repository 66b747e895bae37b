package com.cyrelor.repository.network.api.model.movie

// 下载信息
data class DownloadLink(
    val label: String,
    val url: String
)
