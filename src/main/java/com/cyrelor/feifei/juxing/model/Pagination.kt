package com.cyrelor.feifei.juxing.model

import com.google.gson.annotations.SerializedName

/**
 * 分页信息
 */
data class Pagination(
    @SerializedName("page") val page: Int,
    @SerializedName("page_size") val pageSize: Int,
    @SerializedName("total") val total: Long,
    @SerializedName("total_pages") val totalPages: Int
)
