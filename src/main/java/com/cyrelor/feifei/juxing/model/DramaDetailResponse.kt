package com.cyrelor.feifei.juxing.model

import com.google.gson.annotations.SerializedName

/**
 * 剧集详情响应
 */
data class DramaDetailResponse(
    @SerializedName("drama")
    val drama: JuXingDrama,
    
    @SerializedName("episodes")
    val episodes: List<JuXingEpisode>? = null, // 可选字段
    
    @SerializedName("interaction")
    val interaction: JuXingInteraction
)
