package com.cyrelor.feifei.juxing.model

import com.google.gson.annotations.SerializedName

/**
 * API响应模型
 */

/**
 * 剧集列表响应
 */
data class DramaListResponse(
    @SerializedName("items")
    val items: List<JuXingDrama>,
    
    @SerializedName("pagination")
    val pagination: Pagination
)
