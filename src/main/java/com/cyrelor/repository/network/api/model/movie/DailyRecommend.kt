package com.cyrelor.repository.network.api.model.movie

import com.google.gson.annotations.SerializedName

/**
 * @param vid 视频ID
 * @param title 视频标题
 * @param verticalCoverUrl 竖封面图
 * @param horizontalCoverUrl 横封面图
 * @param totalEpisodes 总集数
 * @param vTime 更新时间
 */
data class DailyRecommend(
    @SerializedName("vid")
    val vid: Int,
    @SerializedName("title")
    val title: String?,
    @SerializedName("vertical_cover_url")
    val verticalCoverUrl: String?,
    @SerializedName("horizontal_cover_url")
    val horizontalCoverUrl: String?,
    @SerializedName("total_episodes")
    val totalEpisodes: Int,
    @SerializedName("v_time")
    val vTime: String?
)
