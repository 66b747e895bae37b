/*
 * Maintains one comment total per movieId in movie_comment_count through Room. The constructor
 * prepares two reusable counter statements and an upsertion adapter built from an insert and an
 * update keyed on movieId. The upsert and both counter changes run on Room's transaction context
 * inside explicit transactions, and each counter statement is borrowed and handed back around its
 * single use. The Flow read re-runs its query whenever the table changes and emits null while the
 * movie has no row.
 */
package com.cyrelor.repository.db.daos;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import com.cyrelor.repository.db.entities.MovieCommentCountEntity;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MovieCommentCountDao_Impl implements MovieCommentCountDao {
  private final RoomDatabase __db;

  // Shared statements compile their SQL once and are reused, so acquire and release must be paired
  // around each use.
  private final SharedSQLiteStatement __preparedStmtOfIncreaseCommentCount;

  private final SharedSQLiteStatement __preparedStmtOfDecreaseCommentCount;

  private final EntityUpsertionAdapter<MovieCommentCountEntity> __upsertionAdapterOfMovieCommentCountEntity;

  public MovieCommentCountDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfIncreaseCommentCount = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update movie_comment_count set commentCount = commentCount + 1 where movieId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDecreaseCommentCount = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update movie_comment_count set commentCount = commentCount - 1 where movieId = ?";
        return _query;
      }
    };
    // If the insert hits an existing movieId, the adapter runs the update below instead, replacing
    // the stored count with the entity's value.
    this.__upsertionAdapterOfMovieCommentCountEntity = new EntityUpsertionAdapter<MovieCommentCountEntity>(new EntityInsertionAdapter<MovieCommentCountEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT INTO `movie_comment_count` (`movieId`,`commentCount`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MovieCommentCountEntity entity) {
        statement.bindLong(1, entity.getMovieId());
        statement.bindLong(2, entity.getCommentCount());
      }
    }, new EntityDeletionOrUpdateAdapter<MovieCommentCountEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE `movie_comment_count` SET `movieId` = ?,`commentCount` = ? WHERE `movieId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MovieCommentCountEntity entity) {
        // Position 3 repeats movieId for the WHERE clause, so an entity with movieId 7 and
        // commentCount 12 sets row 7's count to 12.
        statement.bindLong(1, entity.getMovieId());
        statement.bindLong(2, entity.getCommentCount());
        statement.bindLong(3, entity.getMovieId());
      }
    });
  }

  @Override
  public Object upsertCommentCount(final MovieCommentCountEntity commentCount,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The transaction holds the insert attempt and any fallback update together; without
        // setTransactionSuccessful, endTransaction rolls both back.
        __db.beginTransaction();
        try {
          __upsertionAdapterOfMovieCommentCountEntity.upsert(commentCount);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object increaseCommentCount(final int movieId, final Continuation<? super Unit> $c) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfIncreaseCommentCount.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, movieId);
        __db.beginTransaction();
        try {
          // The affected-row count is discarded, so a movieId with no row is left unchanged
          // without error; with a row, a count of 5 becomes 6.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Releasing in finally hands the statement back for reuse even when the update or commit
          // throws.
          __preparedStmtOfIncreaseCommentCount.release(_stmt);
        }
      }
    }, $c);
  }

  @Override
  public Object decreaseCommentCount(final int movieId, final Continuation<? super Unit> $c) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDecreaseCommentCount.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, movieId);
        __db.beginTransaction();
        try {
          // Mirrors the increase: a count of 5 becomes 4, and a movieId with no row changes
          // nothing.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDecreaseCommentCount.release(_stmt);
        }
      }
    }, $c);
  }

  @Override
  public Flow<MovieCommentCountEntity> getCommentCount(final int movieId) {
    final String _sql = "select * from movie_comment_count where movieId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, movieId);
    // Re-runs the mapping after every change to movie_comment_count, so each increment, decrement
    // or upsert above makes the flow emit a new entity.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"movie_comment_count"}, new Callable<MovieCommentCountEntity>() {
      @Override
      @Nullable
      public MovieCommentCountEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movieId");
          final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "commentCount");
          final MovieCommentCountEntity _result;
          // Only the first matching row is mapped; with no row for the movie the flow emits null.
          if (_cursor.moveToFirst()) {
            final int _tmpMovieId;
            _tmpMovieId = _cursor.getInt(_cursorIndexOfMovieId);
            final int _tmpCommentCount;
            _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount);
            _result = new MovieCommentCountEntity(_tmpMovieId,_tmpCommentCount);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Kept until the callable is finalized because every re-run reuses the same bound query.
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Both columns are ints, so no type converters are required.
    return Collections.emptyList();
  }
}
