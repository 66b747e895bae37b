/*
 * Room DAO for per-user watch history. It reads records newest first, by timestamp or by stored
 * order, inserts with replace on key conflict, and counts or deletes records. Together,
 * getHistoryCount and deleteOldestHistory let a caller cap a user's history size.
 */
package com.cyrelor.feifei.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cyrelor.feifei.data.model.ViewHistory

/**
 * 观看历史数据访问对象
 */
@Dao
interface ViewHistoryDao {

    /**
     * 获取用户观看历史
     */
    @Query("""
        SELECT * FROM view_history 
        WHERE user_id = :userId 
        ORDER BY view_time DESC 
        LIMIT :limit
    """)
    /**
     * The default limit of 100 applies only to Kotlin callers. Rows are sorted by view_time
     * descending, so the most recent comes first.
     */
    suspend fun getViewHistory(userId: String, limit: Int = 100): List<ViewHistory>

    /**
     * 获取用户观看历史（按观看顺序）
     */
    @Query("""
        SELECT * FROM view_history 
        WHERE user_id = :userId 
        ORDER BY view_order DESC 
        LIMIT :limit
    """)
    /**
     * Uses the same filter but sorts by the stored view_order column instead of the timestamp.
     * Rows that tie in that column come back in no fixed order.
     */
    suspend fun getViewHistoryByOrder(userId: String, limit: Int = 100): List<ViewHistory>

    /**
     * 插入观看历史
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertViewHistory(viewHistory: ViewHistory)

    /**
     * 获取特定剧集的观看记录
     */
    @Query("""
        SELECT * FROM view_history 
        WHERE episode_id = :episodeId AND user_id = :userId 
        LIMIT 1
    """)
    /**
     * Returns null when the user has no record for the episode. If several exist, LIMIT 1 returns
     * any one of them.
     */
    suspend fun getHistoryByEpisode(episodeId: String, userId: String): ViewHistory?

    /**
     * 获取用户观看历史总数
     */
    @Query("SELECT COUNT(*) FROM view_history WHERE user_id = :userId")
    suspend fun getHistoryCount(userId: String): Int

    /**
     * 删除最老的观看记录
     */
    @Query("""
        DELETE FROM view_history 
        WHERE id IN (
            SELECT id FROM view_history 
            WHERE user_id = :userId 
            ORDER BY view_time ASC 
            LIMIT :count
        )
    """)
    /**
     * Removes up to count of the user's records with the earliest view_time. For example, with 105
     * records and count 5, the five oldest go. A count of 0 deletes nothing, while SQLite treats a
     * negative LIMIT as unlimited.
     */
    suspend fun deleteOldestHistory(userId: String, count: Int)

    /**
     * 删除指定的观看记录
     */
    @Query("DELETE FROM view_history WHERE id = :historyId")
    suspend fun deleteHistory(historyId: Long)

    /**
     * 清空用户观看历史
     */
    @Query("DELETE FROM view_history WHERE user_id = :userId")
    suspend fun clearHistory(userId: String)
}
