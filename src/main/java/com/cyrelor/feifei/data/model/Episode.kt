/*
 * Room entity for one episode, holding a direct video URL plus optional file id, app id and
 * signature for signed playback. getTencentPlayInfo turns the signed fields into player
 * parameters, isAvailable decides whether the episode can be played, and requiresAuth reports the
 * VIP flag.
 */
package com.cyrelor.feifei.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 剧集实体类
 * 表示单个视频集，包含完整的视频信息和播放地址
 */
@Entity(tableName = "episodes")
data class Episode(
    @PrimaryKey
    @ColumnInfo(name = "episode_id")
    val episodeId: String,                      // 剧集ID

    @ColumnInfo(name = "series_id")
    val seriesId: String,                       // 所属系列ID

    @ColumnInfo(name = "episode_number")
    val episodeNumber: Int,                     // 集数

    @ColumnInfo(name = "title")
    val title: String,                          // 剧集标题

    @ColumnInfo(name = "description")
    val description: String? = null,            // 剧集描述

    // 腾讯云视频信息字段
    @ColumnInfo(name = "video_url")
    val videoUrl: String,                       // 视频播放地址

    @ColumnInfo(name = "cover_url")
    val coverUrl: String? = null,               // 封面图地址

    @ColumnInfo(name = "duration")
    val duration: Long,                         // 视频时长

    // 腾讯云播放鉴权信息
    @ColumnInfo(name = "file_id")
    val fileId: String? = null,                 // 腾讯云视频文件ID

    @ColumnInfo(name = "app_id")
    val appId: String? = null,                  // 腾讯云应用ID

    @ColumnInfo(name = "p_sign")
    val pSign: String? = null,                  // 腾讯云防盗链签名

    @ColumnInfo(name = "vip_required")
    val vipRequired: Boolean = false,           // 是否需要VIP权限

    @ColumnInfo(name = "status")
    val status: EpisodeStatus = EpisodeStatus.NORMAL,  // 剧集状态

    @ColumnInfo(name = "create_time")
    val createTime: Long = System.currentTimeMillis(), // 创建时间

    @ColumnInfo(name = "update_time")
    val updateTime: Long = System.currentTimeMillis(), // 更新时间

    @ColumnInfo(name = "drama_id")
    val dramaId: Long? = null,                  // 关联剧集ID

    @ColumnInfo(name = "like_count")
    var likeCount: Long = 0L,                  // 点赞数量

    @ColumnInfo(name = "favorite_count")
    var favoriteCount: Long = 0L               // 收藏数量
) {
    /**
     * 获取腾讯云播放信息，便于在播放器中直接使用
     */
    fun getTencentPlayInfo(): com.tencent.rtmp.TXPlayInfoParams? {
        // fileId, appId and pSign must all be non-empty. If any one is missing, the function
        // returns null.
        return if (!fileId.isNullOrEmpty() && !appId.isNullOrEmpty() && !pSign.isNullOrEmpty()) {
            try {
                // appId must parse as an Int, so "1400" gives 1400. A non-numeric value makes the
                // whole function return null through the early return.
                com.tencent.rtmp.TXPlayInfoParams(
                    appId.toIntOrNull() ?: return null,
                    fileId,
                    pSign
                )
            } catch (e: Exception) {
                // A constructor failure also yields null, so callers see the same result as when
                // fields are missing.
                null
            }
        } else null
    }

    /**
     * 检查剧集是否可用
     */
    fun isAvailable(): Boolean {
        // Requires NORMAL status plus either both fileId and appId non-empty or a non-empty
        // videoUrl. Because && binds tighter than ||, ids present with an empty videoUrl still
        // pass. pSign is not checked, so an available episode can still get null play info.
        return status == EpisodeStatus.NORMAL &&
               (fileId?.isNotEmpty() == true && appId?.isNotEmpty() == true || videoUrl.isNotEmpty())
    }

    /**
     * 检查是否需要VIP权限
     */
    fun requiresAuth(): Boolean {
        // Reflects only the stored flag and checks no user's VIP state.
        return vipRequired
    }
}
