package com.cyrelor.feifei.juxing.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import kotlinx.coroutines.flow.Flow

/** 播放进度 Data Access Object */
@Dao
interface PlaybackProgressDao {
    
    /**
     * 插入或更新单条播放进度
     * 如果记录已存在，则更新；否则插入新记录
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdate(progress: PlaybackProgressEntity)
    
    /**
     * 批量插入或更新播放进度
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateAll(progresses: List<PlaybackProgressEntity>)
    
    /**
     * 根据剧集ID查询播放进度
     */
    @Query("SELECT * FROM playback_progress WHERE jx_episode_id = :episodeId")
    suspend fun getProgressByEpisodeId(episodeId: String): PlaybackProgressEntity?
    
    /**
     * 根据剧集ID查询播放进度（响应式）
     */
    @Query("SELECT * FROM playback_progress WHERE jx_episode_id = :episodeId")
    fun getProgressByEpisodeIdFlow(episodeId: String): Flow<PlaybackProgressEntity?>
    
    /**
     * 查询所有播放进度
     * 按更新时间降序排列，最新播放的在前
     */
    @Query("SELECT * FROM playback_progress ORDER BY updated_at DESC")
    suspend fun getAllProgress(): List<PlaybackProgressEntity>
    
    /**
     * 查询所有播放进度（响应式）
     */
    @Query("SELECT * FROM playback_progress ORDER BY updated_at DESC")
    fun getAllProgressFlow(): Flow<List<PlaybackProgressEntity>>
    
    /**
     * 查询最近播放的记录
     * @param limit 返回记录数量
     */
    @Query("SELECT * FROM playback_progress ORDER BY updated_at DESC LIMIT :limit")
    suspend fun getRecentProgress(limit: Int = 20): List<PlaybackProgressEntity>
    
    /**
     * 查询最近播放的记录（响应式）
     */
    @Query("SELECT * FROM playback_progress ORDER BY updated_at DESC LIMIT :limit")
    fun getRecentProgressFlow(limit: Int = 20): Flow<List<PlaybackProgressEntity>>
    
    /**
     * 根据剧集ID查询其所有集的播放进度
     */
    @Query("SELECT * FROM playback_progress WHERE jx_drama_id = :dramaId ORDER BY updated_at DESC")
    suspend fun getProgressByDramaId(dramaId: String): List<PlaybackProgressEntity>
    
    /**
     * 根据剧集ID查询其所有集的播放进度（响应式）
     */
    @Query("SELECT * FROM playback_progress WHERE jx_drama_id = :dramaId ORDER BY updated_at DESC")
    fun getProgressByDramaIdFlow(dramaId: String): Flow<List<PlaybackProgressEntity>>
    
    /**
     * 查询未同步的数据
     */
    @Query("SELECT * FROM playback_progress WHERE sync_status = 'pending' OR sync_status = 'failed' ORDER BY updated_at ASC")
    suspend fun getUnsyncedProgress(): List<PlaybackProgressEntity>
    
    /**
     * 批量更新同步状态
     */
    @Query("UPDATE playback_progress SET sync_status = :status, synced_at = :syncedAt WHERE jx_episode_id IN (:episodeIds)")
    suspend fun updateSyncStatusBatch(episodeIds: List<String>, status: String, syncedAt: Long)
    
    /**
     * 更新单条同步状态
     */
    @Query("UPDATE playback_progress SET sync_status = :status, synced_at = :syncedAt WHERE jx_episode_id = :episodeId")
    suspend fun updateSyncStatus(episodeId: String, status: String, syncedAt: Long)
    
    /**
     * 删除指定剧集的播放进度
     */
    @Query("DELETE FROM playback_progress WHERE jx_episode_id = :episodeId")
    suspend fun deleteByEpisodeId(episodeId: String)
    
    /**
     * 删除指定剧集的所有播放进度
     */
    @Query("DELETE FROM playback_progress WHERE jx_drama_id = :dramaId")
    suspend fun deleteByDramaId(dramaId: String)
    
    /**
     * 批量删除指定剧集的播放进度
     */
    @Query("DELETE FROM playback_progress WHERE jx_episode_id IN (:episodeIds)")
    suspend fun deleteByEpisodeIds(episodeIds: List<String>)
    
    /**
     * 清空所有播放进度
     */
    @Query("DELETE FROM playback_progress")
    suspend fun deleteAll()
    
    /**
     * 查询已完成播放的记录
     */
    @Query("SELECT * FROM playback_progress WHERE is_completed = 1 ORDER BY updated_at DESC")
    suspend fun getCompletedProgress(): List<PlaybackProgressEntity>
    
    /**
     * 获取播放进度总数
     */
    @Query("SELECT COUNT(*) FROM playback_progress")
    suspend fun getProgressCount(): Int
    
    /**
     * 检查数据库是否有指定剧集的播放记录
     */
    @Query("SELECT EXISTS(SELECT 1 FROM playback_progress WHERE jx_episode_id = :episodeId)")
    suspend fun hasProgress(episodeId: String): Boolean
    
    /**
     * 删除过期的播放记录
     * @param expireTime 过期时间戳
     */
    @Query("DELETE FROM playback_progress WHERE updated_at < :expireTime")
    suspend fun deleteExpiredProgress(expireTime: Long)
    
    /**
     * 查询指定时间段内的播放记录数量
     */
    @Query("SELECT COUNT(*) FROM playback_progress WHERE updated_at BETWEEN :startTime AND :endTime")
    suspend fun getProgressCountInRange(startTime: Long, endTime: Long): Int
}
