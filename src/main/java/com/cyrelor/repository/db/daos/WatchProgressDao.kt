/*
 * Room DAO for watch_progress rows. It offers update, upsert and insert-if-absent writes,
 * per-movie section lookups, a watch-record feed joined with movie, and bulk deletion by movie id.
 */
package com.cyrelor.repository.db.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;
import androidx.room.Upsert;

import kotlin.Unit;

import com.cyrelor.repository.db.entities.WatchProgressEntity;
import com.cyrelor.repository.repo.uidata.WatchRecordUiData

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;


@Dao
public interface WatchProgressDao {
    /**
     * Updates the row with the same primary key; when none exists nothing is written, unlike
     * upsertWatchProgress, which inserts.
     */
    @Update
    suspend fun update(watchProgressEntity: WatchProgressEntity)

    @Upsert
    suspend fun upsertWatchProgress(watchProgressEntity: WatchProgressEntity)

    /**
     * IGNORE skips a row whose key already exists and keeps the existing row.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertOrSkip(watchProgressEntity: WatchProgressEntity)

    /**
     * Picks the section of this movie's row with the largest updateTime, or null when the movie
     * has no rows.
     */
    @Query("select section from watch_progress where movieId=:movieId order by updateTime desc limit 1")
    suspend fun selectLatestSection(movieId: Int): Int?

    @Query("select * from watch_progress where movieId = :movieId and section = :section")
    suspend fun get(movieId: Int, section: Int): WatchProgressEntity?

    @Query("update watch_progress set complete = 1 where movieId = :movieId and section = :section")
    suspend fun markComplete(movieId: Int, section: Int)

    /**
     * max over no rows yields NULL, which arrives as null.
     */
    @Query("select max(section) from watch_progress where movieId=:movieId")
    suspend fun selectMaxSection(movieId: Int): Int?

    @Query("select m.*, wp.* from movie as m inner join watch_progress as wp on m.id = wp.movieId where exists (select im.movieId from watch_progress as im group by im.movieId having max(im.updateTime) = wp.updateTime and wp.movieId = im.movieId) order by wp.updateTime desc")
    fun getWatchRecord(): Flow<List<WatchRecordUiData>>

    /**
     * Removes every section's row for each movie id in the set.
     */
    @Query("delete from watch_progress where movieId in (:movieIds)")
    suspend fun deleteByIds(movieIds: Set<Int>)
}
