package com.cyrelor.feifei.juxing.model

import com.google.gson.annotations.SerializedName

/**
 * 播放 URL 响应数据模型
 */
data class PlayURLResponse(
    @SerializedName("play_url")
    val playUrl: String,  // 播放 URL
    @SerializedName("position")
    val position: Long = 0,  // 播放进度
    @SerializedName("expire_time")
    val expireTime: String? = null  // URL 过期时间
)
