package com.cyrelor.feifei.juxing.model

import com.google.gson.annotations.SerializedName

/** 评论列表响应 */
data class CommentListResponse(
    /** 评论列表 */
    @SerializedName("list")
    val comments: List<JuXingComment>?,
    /** 总数 */
    @SerializedName("total")
    val total: Long,
    /** 当前页 */
    @SerializedName("page")
    val page: Int,
    /** 每页数量 */
    @SerializedName("pageSize")
    val pageSize: Int
) {
    /** 是否有更多评论 */
    val hasMore: Boolean get() = (comments?.size ?: 0) >= pageSize
}
