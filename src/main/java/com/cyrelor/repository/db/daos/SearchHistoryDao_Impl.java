/*
 * Implements SearchHistoryDao on a RoomDatabase. Writes run through CoroutinesRoom.execute inside
 * an explicit transaction. getTopRecentHistories returns a Flow that reruns its query whenever
 * Room reports a change to search_history and maps each cursor row to a SearchHistoryEntity.
 * Saving goes through an upsertion adapter that pairs an INSERT statement with an UPDATE keyed on
 * id.
 */
package com.cyrelor.repository.db.daos;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import com.cyrelor.repository.db.entities.SearchHistoryEntity;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class SearchHistoryDao_Impl implements SearchHistoryDao {
    private final RoomDatabase __db;
    private final SharedSQLiteStatement __preparedStmtOfClearAllHistories;
    private final EntityUpsertionAdapter<SearchHistoryEntity> __upsertionAdapterOfSearchHistoryEntity;

    public SearchHistoryDao_Impl(RoomDatabase database) {
        __db = database;
        __preparedStmtOfClearAllHistories = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from search_history";
            }
        };
        // The upsertion adapter tries the insert first and, when it fails on a unique-key
        // conflict, runs the update for the same entity instead.
        __upsertionAdapterOfSearchHistoryEntity = new EntityUpsertionAdapter<>(new EntityInsertionAdapter<SearchHistoryEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, SearchHistoryEntity entity) {
                // A null id is bound as SQL NULL instead of being passed to bindString.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                statement.bindLong(2, entity.getUpdateTime());
            }

            @Override
            public String createQuery() {
                return "INSERT INTO `search_history` (`id`,`updateTime`) VALUES (?,?)";
            }
        }, new EntityDeletionOrUpdateAdapter<SearchHistoryEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, SearchHistoryEntity entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                statement.bindLong(2, entity.getUpdateTime());
                // The third parameter is the WHERE key. With a null id, WHERE id = NULL matches no
                // row, so nothing is updated.
                if (entity.getId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getId());
                }
            }

            @Override
            public String createQuery() {
                return "UPDATE `search_history` SET `id` = ?,`updateTime` = ? WHERE `id` = ?";
            }
        });
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object clearAllHistories(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllHistories.acquire();
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    // Released in finally after the transaction ends, so the shared statement is
                    // reusable even after a failed delete.
                    __preparedStmtOfClearAllHistories.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Flow<List<SearchHistoryEntity>> getTopRecentHistories(int limit) {
        final String _sql = "select * from search_history order by updateTime desc limit ?";
        // Taken from Room's query pool with room for one argument. The limit is bound once here
        // and reused on every rerun of the flow's query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, limit);
        // inTransaction is false, and the observed table list holds only search_history, so
        // changes to other tables do not trigger a new emission.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"search_history"}, new Callable<List<SearchHistoryEntity>>() {
            @Override
            public void finalize() {
                // The pooled query goes back only when the Callable is finalized, because each new
                // emission still needs the bound statement.
                _statement.release();
            }

            @Override
            public List<SearchHistoryEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indexes are looked up once per run, not per row, and throw if a
                    // column is missing.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
                    // Sized to the row count; with no rows the flow emits an empty list.
                    final List<SearchHistoryEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _item_id;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _item_id = null;
                        } else {
                            _item_id = _cursor.getString(_cursorIndexOfId);
                        }
                        final long _item_updateTime;
                        // updateTime is read as a primitive long with no null check, while id may
                        // be null.
                        _item_updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                        _result.add(new SearchHistoryEntity(_item_id, _item_updateTime));
                    }
                    return _result;
                } finally {
                    // Closed in finally so the cursor is freed even when mapping a row throws.
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public Object saveSearchHistory(final SearchHistoryEntity searchHistoryEntity,
            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // Runs within the transaction, so the insert attempt and any fallback update
                    // commit together.
                    __upsertionAdapterOfSearchHistoryEntity.upsert(searchHistoryEntity);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }
}
