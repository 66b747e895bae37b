package com.cyrelor.feifei.juxing.model

import com.google.gson.annotations.SerializedName

/**
 * 分集列表响应
 */
data class EpisodeListResponse(
    @SerializedName("episodes")
    val episodes: List<JuXingEpisode>,
    
    @SerializedName("total")
    val total: Int,
    
    @SerializedName("drama_info")
    val dramaInfo: JuXingDrama?
)
