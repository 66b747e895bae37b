package com.cyrelor.feifei.juxing.model

import com.google.gson.annotations.SerializedName

/**
 * 播放进度响应数据模型
 */
data class PlaybackProgressResponse(
    @SerializedName("episode_id")
    val episodeId: String,
    @SerializedName("position")
    val position: Long,  // 播放位置
    @SerializedName("duration")
    val duration: Long,  // 总时长
    @SerializedName("progress")
    val progress: Float,  // 进度百分比
    @SerializedName("is_completed")
    val isCompleted: Boolean,  // 是否已完成
    @SerializedName("updated_at")
    val updatedAt: String  // 最后更新时间
)
