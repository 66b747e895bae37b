/*
 * Implements MovieRefDao on top of a RoomDatabase. Both methods pass a Callable to
 * CoroutinesRoom.execute and wrap the work in beginTransaction/endTransaction. A write therefore
 * commits only after setTransactionSuccessful and rolls back when an exception escapes. Deletion
 * reuses one shared prepared statement, acquired and released on each call, and insertion binds
 * each entity's fields in column order through an insertion adapter.
 */
package com.cyrelor.repository.db.daos;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import com.cyrelor.repository.db.entities.MovieRefEntity;

import kotlin.coroutines.Continuation;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class MovieRefDao_Impl implements MovieRefDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<MovieRefEntity> __insertionAdapterOfMovieRefEntity;
    private final SharedSQLiteStatement __preparedStmtOfDeleteByType;

    public MovieRefDao_Impl(RoomDatabase database) {
        __db = database;
        __insertionAdapterOfMovieRefEntity = new EntityInsertionAdapter<MovieRefEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, MovieRefEntity entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getMovieId());
                statement.bindLong(3, entity.getRefType());
                statement.bindLong(4, entity.getSortOrder());
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so that SQLite assigns a new rowid,
                // while an id of 7 is stored as 7. OR ABORT makes a duplicate key throw.
                return "INSERT OR ABORT INTO `movie_ref` (`id`,`movieId`,`refType`,`sortOrder`) VALUES (nullif(?, 0),?,?,?)";
            }
        };
        __preparedStmtOfDeleteByType = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from movie_ref where refType = ?";
            }
        };
    }

    /**
     * No type converters are needed because every bound column is an integer.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object deleteByType(final int refType, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByType.acquire();
                _stmt.bindLong(1, refType);
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    // Releasing in finally returns the shared statement for reuse even when the
                    // delete throws.
                    __preparedStmtOfDeleteByType.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object insertMovieRefList(final List<MovieRefEntity> list,
            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // The whole list goes into one transaction. If any row throws,
                    // setTransactionSuccessful is skipped and the rows already inserted from this
                    // list are rolled back.
                    __insertionAdapterOfMovieRefEntity.insert(list);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }
}
