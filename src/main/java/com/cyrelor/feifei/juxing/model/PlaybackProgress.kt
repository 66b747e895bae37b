package com.cyrelor.feifei.juxing.model

import com.google.gson.annotations.SerializedName

/**
 * 播放进度模型
 */
data class PlaybackProgress(
    @SerializedName("jx_drama_id") val jxDramaId: Long,
    @SerializedName("jx_episode_id") val jxEpisodeId: String,
    @SerializedName("position") val position: Int,  // 播放位置
    @SerializedName("duration") val duration: Int,  // 总时长
    @SerializedName("percentage") val percentage: Int,  // 播放百分比
    @SerializedName("is_completed") val isCompleted: Boolean,
    @SerializedName("device_id") val deviceId: String,  // 设备 ID
    @SerializedName("device_type") val deviceType: String,  // 设备类型
    @SerializedName("device_name") val deviceName: String,  // 设备名称
    @SerializedName("updated_at") val updatedAt: String  // 更新时间
)
