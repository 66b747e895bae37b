package com.cyrelor.feifei.juxing.model

import com.google.gson.annotations.SerializedName

/**
 * 第一集视频信息
 */
data class FirstEpisodeData(
    @SerializedName("episode_id")
    val episodeId: String?,

    @SerializedName("series_id")
    val seriesId: String?,

    @SerializedName("episode_number")
    val episodeNumber: Int?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("video_url")
    val videoUrl: String?,

    @SerializedName("cover_url")
    val coverUrl: String?,

    @SerializedName("duration")
    val duration: Int?,

    @SerializedName("file_id")
    val fileId: String?,

    @SerializedName("app_id")
    val appId: String?,

    @SerializedName("p_sign")
    val pSign: String?,

    @SerializedName("vip_required")
    val vipRequired: Boolean?,

    @SerializedName("status")
    val status: String?
)
