package com.cyrelor.repository.db.daos;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Upsert;

import kotlin.Unit;

import com.cyrelor.repository.db.entities.SearchHistoryEntity;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * DAO for search_history rows keyed by a string id.
 */
@Dao
public interface SearchHistoryDao {
    @Upsert
    Object saveSearchHistory(SearchHistoryEntity searchHistoryEntity,
            Continuation<? super Unit> continuation);

    /**
     * The Flow re-emits whenever search_history changes. It holds at most limit rows, newest
     * updateTime first.
     */
    @Query("select * from search_history order by updateTime desc limit :limit")
    Flow<List<SearchHistoryEntity>> getTopRecentHistories(int limit);

    /**
     * Deletes every row.
     */
    @Query("delete from search_history")
    @Transaction
    Object clearAllHistories(Continuation<? super Unit> continuation);
}
