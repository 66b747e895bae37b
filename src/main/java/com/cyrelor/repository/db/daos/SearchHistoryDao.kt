/*
 * Room DAO for search history rows keyed by id: it saves or refreshes one entry, observes the
 * newest entries, or clears them all.
 */
package com.cyrelor.repository.db.daos;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Upsert;

import kotlin.Unit;

import com.cyrelor.repository.db.entities.SearchHistoryEntity;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;


@Dao
public interface SearchHistoryDao {
    @Upsert
    suspend fun saveSearchHistory(searchHistoryEntity: SearchHistoryEntity)

    /**
     * Returns a Flow that emits again whenever search_history changes, with the newest updateTime
     * first.
     */
    @Query("select * from search_history order by updateTime desc limit :limit")
    fun getTopRecentHistories(limit: Int): Flow<List<SearchHistoryEntity>>

    @Query("delete from search_history")
    @Transaction
    suspend fun clearAllHistories()
}
