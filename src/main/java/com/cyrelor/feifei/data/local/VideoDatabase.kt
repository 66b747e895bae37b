/*
 * Declares the Room database with tables for episodes, series, view history and preload cache, and
 * exposes one DAO per table. Room generates the implementation.
 */
package com.cyrelor.feifei.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import com.cyrelor.feifei.data.model.Episode
import com.cyrelor.feifei.data.model.PreloadCache
import com.cyrelor.feifei.data.model.Series
import com.cyrelor.feifei.data.model.ViewHistory

/**
 * Room数据库配置
 * 包含PreloadCache表用于视频预加载持久化
 */
@Database(
    entities = [Episode::class, Series::class, ViewHistory::class, PreloadCache::class],
    version = 3,
    exportSchema = false
)
/**
 * The schema is at version 3. Changing any entity needs a version bump and a migration or
 * destructive fallback, or Room fails when it opens the database.
 */
abstract class VideoDatabase : RoomDatabase() {
    abstract fun episodeDao(): EpisodeDao
    abstract fun seriesDao(): SeriesDao
    abstract fun viewHistoryDao(): ViewHistoryDao
    abstract fun preloadCacheDao(): PreloadCacheDao

    companion object {
        const val DATABASE_NAME = "video_swipe_db"
    }
}
