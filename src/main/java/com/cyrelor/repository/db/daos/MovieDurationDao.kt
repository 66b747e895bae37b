/*
 * Persists viewing-duration sessions in movie_duration, where each row moves from active
 * (isCompleted = 0, isSubmitted = 0) to completed and then to submitted. The conditional updates
 * test that state in their WHERE clause and return the affected row count. A 0 tells the caller
 * that the row was already completed, submitted or absent, with no separate read. Reads fetch
 * active rows, completed rows not yet submitted, or the active row for one movie and section.
 */
package com.cyrelor.repository.db.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import kotlin.Unit;

import com.cyrelor.repository.db.entities.MovieDurationEntity;

import kotlin.coroutines.Continuation;


@Dao
public interface MovieDurationDao {
    
    /**
     * On a primary-key conflict the existing row is replaced by this one, and the returned Long is
     * the row id of the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: MovieDurationEntity): Long
    
    /**
     * Matches on the primary key and checks neither flag, so it can overwrite a completed or
     * submitted row.
     */
    @Update
    suspend fun update(entity: MovieDurationEntity)
    
    @Query("SELECT * FROM movie_duration WHERE isCompleted = 0 AND isSubmitted = 0")
    suspend fun getAllUncompleted(): List<MovieDurationEntity>
    
    @Query("SELECT * FROM movie_duration WHERE isCompleted = 1 AND isSubmitted = 0 ORDER BY createTime ASC")
    suspend fun getUnsubmittedCompleted(): List<MovieDurationEntity>
    
    @Query("SELECT * FROM movie_duration WHERE id = :id")
    suspend fun getById(id: Long): MovieDurationEntity?
    
    @Query("\n"
            + "        SELECT * FROM movie_duration \n"
            + "        WHERE movieId = :movieId \n"
            + "        AND section = :section \n"
            + "        AND isCompleted = 0 \n"
            + "        AND isSubmitted = 0 \n"
            + "        LIMIT 1\n"
            + "    ")
    /**
     * Returns null when nothing matches; with no ORDER BY, which of several matching active rows
     * LIMIT 1 returns is not fixed.
     */
    suspend fun getUncompletedByMovieAndSection(movieId: Int, section: Int): MovieDurationEntity?
    
    @Query("UPDATE movie_duration SET isSubmitted = 1 WHERE id = :id")
    suspend fun markAsSubmitted(id: Long)
    
    @Query("\n"
            + "        DELETE FROM movie_duration \n"
            + "        WHERE isSubmitted = 1 \n"
            + "        AND lastUpdateTime < :beforeTime\n"
            + "    ")
    /**
     * Uses a strict comparison: with beforeTime 1000, a submitted row whose lastUpdateTime is 1000
     * is kept. Returns the number of rows deleted.
     */
    suspend fun deleteSubmittedBefore(beforeTime: Long): Int
    
    // --- 原子操作方法，使用乐观锁 ---
    
    /**
     * 原子标记为已完成，仅当记录未完成时
     * @return 影响的行数，0表示记录已被完成或提交
     */
    @Query("\n"
            + "        UPDATE movie_duration \n"
            + "        SET accumulatedDuration = :finalDuration,\n"
            + "            isCompleted = 1,\n"
            + "            lastResumeTime = NULL,\n"
            + "            lastUpdateTime = :now\n"
            + "        WHERE id = :id \n"
            + "        AND isCompleted = 0 \n"
            + "        AND isSubmitted = 0\n"
            + "    ")
    /**
     * Also returns 0 when no row has this id. Because the check and the change are one UPDATE, two
     * callers racing on the same row cannot both get 1.
     */
    suspend fun markAsCompletedIfActive(id: Long, finalDuration: Long, now: Long): Int
    
    /**
     * 原子提交短时长会话，标记为已完成和已提交
     * @return 影响的行数，0表示记录已被完成或提交
     */
    @Query("\n"
            + "        UPDATE movie_duration \n"
            + "        SET accumulatedDuration = :finalDuration,\n"
            + "            isCompleted = 1,\n"
            + "            isSubmitted = 1,\n"
            + "            lastResumeTime = NULL,\n"
            + "            lastUpdateTime = :now\n"
            + "        WHERE id = :id \n"
            + "        AND isCompleted = 0 \n"
            + "        AND isSubmitted = 0\n"
            + "    ")
    /**
     * Has the same guard as markAsCompletedIfActive but also sets isSubmitted = 1, so the row
     * skips the completed-unsubmitted state and never shows up in getUnsubmittedCompleted.
     */
    suspend fun markShortDurationAsSubmittedIfActive(id: Long, finalDuration: Long, now: Long): Int
    
    /**
     * 原子标记旧记录为已完成，仅当记录未完成时
     * @return 影响的行数，0表示记录已被完成或提交
     */
    @Query("\n"
            + "        UPDATE movie_duration \n"
            + "        SET accumulatedDuration = :finalDuration,\n"
            + "            isCompleted = 1,\n"
            + "            lastResumeTime = NULL,\n"
            + "            lastUpdateTime = :now\n"
            + "        WHERE id = :id \n"
            + "        AND isCompleted = 0 \n"
            + "        AND isSubmitted = 0\n"
            + "    ")
    /**
     * Runs exactly the same statement as markAsCompletedIfActive.
     */
    suspend fun markStaleAsCompletedIfActive(id: Long, finalDuration: Long, now: Long): Int
    
    /**
     * 原子标记为已提交，仅当记录未提交时
     * @return 影响的行数，0表示记录已被提交
     */
    @Query("\n"
            + "        UPDATE movie_duration \n"
            + "        SET isSubmitted = 1 \n"
            + "        WHERE id = :id \n"
            + "        AND isSubmitted = 0\n"
            + "    ")
    /**
     * The guard tests only isSubmitted, so an active row that is not yet completed is marked
     * submitted too.
     */
    suspend fun markAsSubmittedIfNot(id: Long): Int
    
    /**
     * 原子更新计时，仅当记录未完成且未提交时
     * @return 影响的行数，0表示记录已被完成或提交
     */
    @Query("\n"
            + "        UPDATE movie_duration \n"
            + "        SET accumulatedDuration = :accumulatedDuration,\n"
            + "            lastResumeTime = CASE \n"
            + "                WHEN lastResumeTime IS NOT NULL THEN :lastResumeTime \n"
            + "                ELSE lastResumeTime \n"
            + "            END,\n"
            + "            lastUpdateTime = :lastUpdateTime\n"
            + "        WHERE id = :id \n"
            + "        AND isSubmitted = 0 \n"
            + "        AND isCompleted = 0\n"
            + "    ")
    /**
     * lastResumeTime is replaced only when the stored value is not NULL. With a stored NULL and an
     * argument of 5000 the column stays NULL, while a stored 3000 becomes 5000.
     * accumulatedDuration and lastUpdateTime are always written for a matching row.
     */
    suspend fun updateDurationIfActive(id: Long, accumulatedDuration: Long, lastResumeTime: Long, lastUpdateTime: Long): Int
    
    /**
     * 原子完成会话，仅当记录未完成且未提交时
     * @return 影响的行数，0表示记录已被完成或提交
     */
    @Query("\n"
            + "        UPDATE movie_duration\n"
            + "        SET accumulatedDuration = :finalDuration,\n"
            + "            isCompleted = 1,\n"
            + "            lastResumeTime = NULL,\n"
            + "            reason = :reason,\n"
            + "            lastUpdateTime = :now\n"
            + "        WHERE id = :id\n"
            + "        AND isCompleted = 0\n"
            + "        AND isSubmitted = 0\n"
            + "    ")
    /**
     * Has the same guard and columns as markAsCompletedIfActive plus reason, which is written as
     * NULL when reason is null.
     */
    suspend fun finalizeSession(id: Long, finalDuration: Long, reason: String?, now: Long): Int
}
