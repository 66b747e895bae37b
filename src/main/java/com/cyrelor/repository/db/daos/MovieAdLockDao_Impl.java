/*
 * Keeps a showAd flag per user, movie and section in the movie_ad_lock table through Room. The
 * constructor builds one upsertion adapter from an insert and an update keyed on userId, movieId
 * and section, and the write runs it inside a transaction. Both reads bind the same three keys and
 * map the first matching row to a MovieAdLockEntity, or to null when none matches. The Flow read
 * keeps its bound query and re-runs it on each change to movie_ad_lock, while the suspending read
 * runs it once and releases it.
 */
package com.cyrelor.repository.db.daos;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import com.cyrelor.repository.db.entities.MovieAdLockEntity;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MovieAdLockDao_Impl implements MovieAdLockDao {
  private final RoomDatabase __db;

  // Room's upsertion adapter first runs the insert and, when that fails on a uniqueness
  // constraint, runs the update for the same entity instead.
  private final EntityUpsertionAdapter<MovieAdLockEntity> __upsertionAdapterOfMovieAdLockEntity;

  public MovieAdLockDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__upsertionAdapterOfMovieAdLockEntity = new EntityUpsertionAdapter<MovieAdLockEntity>(new EntityInsertionAdapter<MovieAdLockEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT INTO `movie_ad_lock` (`userId`,`movieId`,`section`,`showAd`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MovieAdLockEntity entity) {
        // Bind positions follow the insert's column list; showAd is stored as an integer, so true
        // binds 1 and false binds 0.
        statement.bindLong(1, entity.getUserId());
        statement.bindLong(2, entity.getMovieId());
        statement.bindLong(3, entity.getSection());
        final int _tmp = entity.getShowAd() ? 1 : 0;
        statement.bindLong(4, _tmp);
      }
    }, new EntityDeletionOrUpdateAdapter<MovieAdLockEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The SET clause rewrites the three key columns with the same values the WHERE clause
        // matches on, so in effect only showAd changes.
        return "UPDATE `movie_ad_lock` SET `userId` = ?,`movieId` = ?,`section` = ?,`showAd` = ? WHERE `userId` = ? AND `movieId` = ? AND `section` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MovieAdLockEntity entity) {
        statement.bindLong(1, entity.getUserId());
        statement.bindLong(2, entity.getMovieId());
        statement.bindLong(3, entity.getSection());
        final int _tmp = entity.getShowAd() ? 1 : 0;
        statement.bindLong(4, _tmp);
        // Positions 5 to 7 feed the WHERE clause with the entity's keys, so an entity with userId
        // 3, movieId 10 and section 2 updates only the row holding those three values.
        statement.bindLong(5, entity.getUserId());
        statement.bindLong(6, entity.getMovieId());
        statement.bindLong(7, entity.getSection());
      }
    });
  }

  @Override
  public Object upsertAdLockStatus(final MovieAdLockEntity adLockEntity,
      final Continuation<? super Unit> $completion) {
    // Passing true makes Room run the block on its transaction context, and the caller suspends
    // until it finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The transaction keeps the insert attempt and any fallback update together; if upsert
        // throws, endTransaction runs without setTransactionSuccessful and the work is rolled
        // back.
        __db.beginTransaction();
        try {
          __upsertionAdapterOfMovieAdLockEntity.upsert(adLockEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<MovieAdLockEntity> getAdLockStatus(final int userId, final int movieId,
      final int section) {
    final String _sql = "SELECT * FROM movie_ad_lock WHERE userId = ? AND movieId = ? AND section = ?";
    // The query comes from Room's shared pool sized for three arguments, and placeholders are
    // bound by 1-based position in userId, movieId, section order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, movieId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, section);
    // Room watches movie_ad_lock and re-runs the callable after each change to that table,
    // emitting the freshly mapped entity each time.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"movie_ad_lock"}, new Callable<MovieAdLockEntity>() {
      @Override
      @Nullable
      public MovieAdLockEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the order of SELECT * does not matter; a missing column
          // throws instead of reading the wrong field.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movieId");
          final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
          final int _cursorIndexOfShowAd = CursorUtil.getColumnIndexOrThrow(_cursor, "showAd");
          final MovieAdLockEntity _result;
          // Only the first row is mapped and any others are ignored; an empty result yields null.
          if (_cursor.moveToFirst()) {
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final int _tmpMovieId;
            _tmpMovieId = _cursor.getInt(_cursorIndexOfMovieId);
            final int _tmpSection;
            _tmpSection = _cursor.getInt(_cursorIndexOfSection);
            final boolean _tmpShowAd;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShowAd);
            // Any nonzero stored value reads as true, so 1 or 2 both give showAd true and only 0
            // gives false.
            _tmpShowAd = _tmp != 0;
            _result = new MovieAdLockEntity(_tmpUserId,_tmpMovieId,_tmpSection,_tmpShowAd);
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
        // The bound query must outlive every re-run, so it goes back to the pool only when the
        // callable itself is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public Object getAdLockStatusSync(final int userId, final int movieId, final int section,
      final Continuation<? super MovieAdLockEntity> $completion) {
    final String _sql = "SELECT * FROM movie_ad_lock WHERE userId = ? AND movieId = ? AND section = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, movieId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, section);
    // The signal lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MovieAdLockEntity>() {
      @Override
      @Nullable
      public MovieAdLockEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movieId");
          final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
          final int _cursorIndexOfShowAd = CursorUtil.getColumnIndexOrThrow(_cursor, "showAd");
          final MovieAdLockEntity _result;
          if (_cursor.moveToFirst()) {
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final int _tmpMovieId;
            _tmpMovieId = _cursor.getInt(_cursorIndexOfMovieId);
            final int _tmpSection;
            _tmpSection = _cursor.getInt(_cursorIndexOfSection);
            final boolean _tmpShowAd;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShowAd);
            _tmpShowAd = _tmp != 0;
            _result = new MovieAdLockEntity(_tmpUserId,_tmpMovieId,_tmpSection,_tmpShowAd);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // This query runs once, so it returns to the pool right after the cursor closes, whether
          // mapping succeeded or threw.
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
