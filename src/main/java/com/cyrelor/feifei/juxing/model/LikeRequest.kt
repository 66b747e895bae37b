package com.cyrelor.feifei.juxing.model

import com.google.gson.annotations.SerializedName

/**
 * 点赞请求
 */
data class LikeRequest(
    @SerializedName("dramaId") val dramaId: Long,
    @SerializedName("episodeId") val episodeId: String? = null
)
