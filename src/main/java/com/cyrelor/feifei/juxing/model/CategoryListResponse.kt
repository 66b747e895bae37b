package com.cyrelor.feifei.juxing.model

import com.google.gson.annotations.SerializedName

/** 分类列表响应 */
data class CategoryListResponse(
    /** 分类列表 */
    @SerializedName("categories")
    val categories: List<JuXingCategory>,
    /** 总数 */
    @SerializedName("total")
    val total: Int
)
