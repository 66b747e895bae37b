package com.cyrelor.feifei.juxing.model

import com.google.gson.annotations.SerializedName

/**
 * 播放地址信息
 */
data class PlayURLInfo(
    @SerializedName("episode_id") val episodeId: String,
    @SerializedName("play_url") val playUrl: String,
    @SerializedName("expire_at") val expireAt: Long,
    @SerializedName("format") val format: String,
    @SerializedName("quality") val quality: String
)
