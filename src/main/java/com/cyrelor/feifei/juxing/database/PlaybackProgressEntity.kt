/*
 * Defines the Room table that keeps one playback progress row per episode, holding the drama it
 * belongs to, position, duration, completion, the reporting device and timestamps. Drama id and
 * update time get their own indexes for queries on those columns. A new row defaults to no sync
 * time and status "pending".
 */
package com.cyrelor.feifei.juxing.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * 播放进度实体
 */
@Entity(
    tableName = "playback_progress",
    indices = [
        Index(value = ["jx_episode_id"], unique = true),
        Index(value = ["jx_drama_id"]),
        Index(value = ["updated_at"])
    ]
)
/**
 * jxEpisodeId is the primary key, so a second row for the same episode collides instead of adding
 * history; the unique index repeats that rule.
 */
data class PlaybackProgressEntity(
    @PrimaryKey
    @ColumnInfo(name = "jx_episode_id")
    val jxEpisodeId: String,
    @ColumnInfo(name = "jx_drama_id")
    val jxDramaId: Long,
    @ColumnInfo(name = "position")
    val position: Int,          // 进度
    @ColumnInfo(name = "duration")
    val duration: Int,          // 总时长
    @ColumnInfo(name = "percentage")
    val percentage: Int,         // 完成百分比
    @ColumnInfo(name = "is_completed")
    val isCompleted: Boolean,   // 是否播放完毕
    @ColumnInfo(name = "device_id")
    val deviceId: String,       // 设备ID
    @ColumnInfo(name = "device_type")
    val deviceType: String,
    @ColumnInfo(name = "device_name")
    val deviceName: String,
    @ColumnInfo(name = "updated_at")
    val updatedAt: Long,       // 更新时间
    @ColumnInfo(name = "synced_at")
    val syncedAt: Long?= null,         // 同步时间
    @ColumnInfo(name = "sync_status")
    val syncStatus: String = "pending"
)
