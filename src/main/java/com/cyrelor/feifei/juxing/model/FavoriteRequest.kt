package com.cyrelor.feifei.juxing.model

import com.google.gson.annotations.SerializedName

/**
 * 收藏请求
 */
data class FavoriteRequest(
    @SerializedName("dramaId")
    val dramaId: Long
)
