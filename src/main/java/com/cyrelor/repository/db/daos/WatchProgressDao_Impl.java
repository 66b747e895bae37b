/*
 * Stores and reads playback progress rows in the watch_progress table, where each row is found by
 * movieId and section and holds a video position, a total, a completion flag and an update time.
 * The constructor builds one statement adapter for each write path (insert-or-ignore, update, mark
 * complete, upsert), all bound to the shared RoomDatabase. Each method that takes a Continuation
 * wraps its work in a Callable and passes it to CoroutinesRoom.execute, which runs it off the
 * caller's thread and resumes the caller with the result. Each write runs inside beginTransaction,
 * setTransactionSuccessful and endTransaction. Each read acquires a pooled RoomSQLiteQuery and
 * releases it after closing the cursor. getWatchRecord instead returns a Flow that runs its movie
 * join again whenever either table changes.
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
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import com.cyrelor.repository.db.entities.MovieEntity;
import com.cyrelor.repository.db.entities.WatchProgressEntity;
import com.cyrelor.repository.repo.uidata.WatchRecordUiData;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WatchProgressDao_Impl implements WatchProgressDao {
  // Every adapter, shared statement and query in this class runs against this one database, so
  // they all share its connection pool and transaction state.
  private final RoomDatabase __db;

  // Used only by insertOrSkip.
  private final EntityInsertionAdapter<WatchProgressEntity> __insertionAdapterOfWatchProgressEntity;

  // Used only by update. With OR ABORT, a constraint violation throws, so setTransactionSuccessful
  // is skipped and endTransaction rolls back.
  private final EntityDeletionOrUpdateAdapter<WatchProgressEntity> __updateAdapterOfWatchProgressEntity;

  // Holds one compiled statement that is reused across calls, so each acquire must be paired with
  // a release.
  private final SharedSQLiteStatement __preparedStmtOfMarkComplete;

  // Pairs a plain INSERT with an UPDATE. upsert tries the insert first and, when it fails on a
  // unique-key conflict, runs the update on the same entity instead.
  private final EntityUpsertionAdapter<WatchProgressEntity> __upsertionAdapterOfWatchProgressEntity;

  public WatchProgressDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // OR IGNORE makes a key conflict skip the row, so the existing row is kept and the
    // transaction still completes.
    this.__insertionAdapterOfWatchProgressEntity = new EntityInsertionAdapter<WatchProgressEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order here must match bind positions 1 to 6 below. Any new column needs both
        // a placeholder and a bind call.
        return "INSERT OR IGNORE INTO `watch_progress` (`movieId`,`section`,`videoPosition`,`total`,`complete`,`updateTime`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final WatchProgressEntity entity) {
        statement.bindLong(1, entity.getMovieId());
        statement.bindLong(2, entity.getSection());
        statement.bindLong(3, entity.getVideoPosition());
        statement.bindLong(4, entity.getTotal());
        // SQLite has no boolean type, so complete is stored as 1 or 0. Readers turn it back into a
        // boolean with != 0.
        final int _tmp = entity.getComplete() ? 1 : 0;
        statement.bindLong(5, _tmp);
        statement.bindLong(6, entity.getUpdateTime());
      }
    };
    this.__updateAdapterOfWatchProgressEntity = new EntityDeletionOrUpdateAdapter<WatchProgressEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The first six placeholders carry the new values. The last two select the row by movieId
        // and section.
        return "UPDATE OR ABORT `watch_progress` SET `movieId` = ?,`section` = ?,`videoPosition` = ?,`total` = ?,`complete` = ?,`updateTime` = ? WHERE `movieId` = ? AND `section` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final WatchProgressEntity entity) {
        statement.bindLong(1, entity.getMovieId());
        statement.bindLong(2, entity.getSection());
        statement.bindLong(3, entity.getVideoPosition());
        statement.bindLong(4, entity.getTotal());
        final int _tmp = entity.getComplete() ? 1 : 0;
        statement.bindLong(5, _tmp);
        statement.bindLong(6, entity.getUpdateTime());
        // Positions 7 and 8 repeat the entity's own movieId and section for the WHERE clause.
        // Because positions 1 and 2 bind the same values, this update never moves a row to another
        // key.
        statement.bindLong(7, entity.getMovieId());
        statement.bindLong(8, entity.getSection());
      }
    };
    this.__preparedStmtOfMarkComplete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Changes only the complete column. videoPosition and updateTime stay as they are, so this
        // call does not change which section selectLatestSection returns.
        final String _query = "update watch_progress set complete = 1 where movieId = ? and section = ?";
        return _query;
      }
    };
    // This insert has no conflict clause, so a duplicate key throws instead of being skipped. The
    // upsertion adapter needs that exception to switch to the update below.
    this.__upsertionAdapterOfWatchProgressEntity = new EntityUpsertionAdapter<WatchProgressEntity>(new EntityInsertionAdapter<WatchProgressEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT INTO `watch_progress` (`movieId`,`section`,`videoPosition`,`total`,`complete`,`updateTime`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final WatchProgressEntity entity) {
        statement.bindLong(1, entity.getMovieId());
        statement.bindLong(2, entity.getSection());
        statement.bindLong(3, entity.getVideoPosition());
        statement.bindLong(4, entity.getTotal());
        final int _tmp = entity.getComplete() ? 1 : 0;
        statement.bindLong(5, _tmp);
        statement.bindLong(6, entity.getUpdateTime());
      }
    }, new EntityDeletionOrUpdateAdapter<WatchProgressEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Same bindings as the update adapter, with position 7 and 8 locating the existing row
        // that the failed insert collided with.
        return "UPDATE `watch_progress` SET `movieId` = ?,`section` = ?,`videoPosition` = ?,`total` = ?,`complete` = ?,`updateTime` = ? WHERE `movieId` = ? AND `section` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final WatchProgressEntity entity) {
        statement.bindLong(1, entity.getMovieId());
        statement.bindLong(2, entity.getSection());
        statement.bindLong(3, entity.getVideoPosition());
        statement.bindLong(4, entity.getTotal());
        final int _tmp = entity.getComplete() ? 1 : 0;
        statement.bindLong(5, _tmp);
        statement.bindLong(6, entity.getUpdateTime());
        statement.bindLong(7, entity.getMovieId());
        statement.bindLong(8, entity.getSection());
      }
    });
  }

  @Override
  public Object insertOrSkip(final WatchProgressEntity watchProgressEntity,
      final Continuation<? super Unit> $completion) {
    // The true argument marks this as a transactional write, so Room runs the Callable on its
    // transaction executor and not on the caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If the insert throws, setTransactionSuccessful is never reached and endTransaction in
        // the finally block rolls the write back.
        __db.beginTransaction();
        try {
          // Because of OR IGNORE, an existing row is left as it is. For example, if (movie 7,
          // section 2) already stores position 30000, inserting position 90000 for that key keeps
          // 30000.
          __insertionAdapterOfWatchProgressEntity.insert(watchProgressEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final WatchProgressEntity watchProgress,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of affected rows, and this method ignores it. When no row
          // has this movieId and section, nothing is written and no error is raised.
          __updateAdapterOfWatchProgressEntity.handle(watchProgress);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object markComplete(final int movieId, final int section,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // acquire hands out the shared compiled statement when it is free, or compiles a new one
        // if another caller holds it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkComplete.acquire();
        int _argIndex = 1;
        // Values are bound before the transaction starts, in placeholder order: movieId first,
        // then section.
        _stmt.bindLong(_argIndex, movieId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, section);
        __db.beginTransaction();
        try {
          // When no row matches, zero rows change and no row is created. Callers that need the row
          // to exist must insert it first.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released in the finally block after endTransaction, so the shared statement goes back
          // to the pool even when the update throws.
          __preparedStmtOfMarkComplete.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertWatchProgress(final WatchProgressEntity watchProgress,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // For example, with no row for (7, 2) the insert adds one. If the row exists, the insert
          // fails on the key and the update overwrites position, total, complete and updateTime.
          __upsertionAdapterOfWatchProgressEntity.upsert(watchProgress);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object get(final int movieId, final int section,
      final Continuation<? super WatchProgressEntity> $completion) {
    final String _sql = "select * from watch_progress where movieId = ? and section = ?";
    // The pooled query is sized for two arguments. It is released in the finally block after the
    // cursor closes, so it can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, movieId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, section);
    // Lets cancelling the coroutine abort a query that is already running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read runs without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<WatchProgressEntity>() {
      @Override
      @Nullable
      public WatchProgressEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each lookup throws if the column is missing, so a table schema that differs from these
          // names fails here and not later.
          final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movieId");
          final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
          final int _cursorIndexOfVideoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPosition");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final WatchProgressEntity _result;
          // Only the first row is read. With no matching row the result is null, so callers must
          // handle a missing entry.
          if (_cursor.moveToFirst()) {
            final int _tmpMovieId;
            _tmpMovieId = _cursor.getInt(_cursorIndexOfMovieId);
            final int _tmpSection;
            _tmpSection = _cursor.getInt(_cursorIndexOfSection);
            final long _tmpVideoPosition;
            _tmpVideoPosition = _cursor.getLong(_cursorIndexOfVideoPosition);
            final long _tmpTotal;
            _tmpTotal = _cursor.getLong(_cursorIndexOfTotal);
            final boolean _tmpComplete;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfComplete);
            _tmpComplete = _tmp != 0;
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            _result = new WatchProgressEntity(_tmpMovieId,_tmpSection,_tmpVideoPosition,_tmpTotal,_tmpComplete,_tmpUpdateTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object selectLatestSection(final int movieId,
      final Continuation<? super Integer> $completion) {
    // Returns the section of the row with the largest updateTime for this movie. For example, rows
    // (section 1, t=100) and (section 3, t=250) give 3. With no rows for the movie, the result is
    // null.
    final String _sql = "select section from watch_progress where movieId=? order by updateTime desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, movieId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // Checks for NULL first because getInt would read a NULL as 0, which would look like a
            // real section.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object selectMaxSection(final int movieId,
      final Continuation<? super Integer> $completion) {
    // An aggregate always returns one row. When the movie has no rows, max() is NULL, and the
    // isNull branch turns that into a null result rather than 0. For example, sections 1, 3 and 2
    // give 3.
    final String _sql = "select max(section) from watch_progress where movieId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, movieId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByIds(final Set<Integer> movieIds,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The SQL is built on every call because the IN list needs one placeholder per id. For
        // example, three ids give "in (?,?,?)".
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("delete from watch_progress where movieId in (");
        final int _inputSize = movieIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Because the SQL text changes with the set size, this statement is compiled fresh on each
        // call and is not taken from the shared pool.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Ids are bound in the set's iteration order, starting at position 1. Order does not
        // matter inside an IN list.
        for (int _item : movieIds) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow getWatchRecord() {
    // Joins each progress row to its movie. The EXISTS subquery keeps a row only when its
    // updateTime equals the largest updateTime recorded for that movie, so each movie normally
    // appears once, with its most recently touched section. For example, movie 5 with section 1 at
    // t=100 and section 2 at t=200 yields only section 2. Results come newest first.
    final String _sql = "select m.*, wp.* from movie as m inner join watch_progress as wp on m.id = wp.movieId where exists (select im.movieId from watch_progress as im group by im.movieId having max(im.updateTime) = wp.updateTime and wp.movieId = im.movieId) order by wp.updateTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The two table names tell Room which invalidations should make the Flow run the query again
    // and emit a new list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"movie",
        "watch_progress"}, new Callable<List<WatchRecordUiData>>() {
      @Override
      @NonNull
      public List<WatchRecordUiData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Movie columns and progress columns are both looked up by name in the joined row: id
          // comes from movie, while section, videoPosition, total and complete come from
          // watch_progress.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfHCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "hCoverUrl");
          final int _cursorIndexOfVCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "vCoverUrl");
          final int _cursorIndexOfDescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "describe");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "collected");
          final int _cursorIndexOfMovieType = CursorUtil.getColumnIndexOrThrow(_cursor, "movieType");
          final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
          final int _cursorIndexOfOnlineYear = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineYear");
          final int _cursorIndexOfSectionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionCount");
          final int _cursorIndexOfShortDescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescribe");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfDownloadListJson = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadListJson");
          final int _cursorIndexOfNeedVip = CursorUtil.getColumnIndexOrThrow(_cursor, "needVip");
          final int _cursorIndexOfShowDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "showDownload");
          final int _cursorIndexOfResourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceType");
          final int _cursorIndexOfJxDramaId = CursorUtil.getColumnIndexOrThrow(_cursor, "jxDramaId");
          final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
          final int _cursorIndexOfVideoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPosition");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
          // The list is presized to the row count, and the cursor is walked from before the first
          // row with moveToNext.
          final List<WatchRecordUiData> _result = new ArrayList<WatchRecordUiData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WatchRecordUiData _item;
            final int _tmpSection;
            _tmpSection = _cursor.getInt(_cursorIndexOfSection);
            final long _tmpVideoPosition;
            _tmpVideoPosition = _cursor.getLong(_cursorIndexOfVideoPosition);
            final long _tmpTotal;
            _tmpTotal = _cursor.getLong(_cursorIndexOfTotal);
            final boolean _tmpComplete;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfComplete);
            _tmpComplete = _tmp != 0;
            final MovieEntity _tmpMovie;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            // Nullable text columns are checked first, so a NULL in the database becomes null here
            // instead of failing on read.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpHCoverUrl;
            if (_cursor.isNull(_cursorIndexOfHCoverUrl)) {
              _tmpHCoverUrl = null;
            } else {
              _tmpHCoverUrl = _cursor.getString(_cursorIndexOfHCoverUrl);
            }
            final String _tmpVCoverUrl;
            if (_cursor.isNull(_cursorIndexOfVCoverUrl)) {
              _tmpVCoverUrl = null;
            } else {
              _tmpVCoverUrl = _cursor.getString(_cursorIndexOfVCoverUrl);
            }
            final String _tmpDescribe;
            if (_cursor.isNull(_cursorIndexOfDescribe)) {
              _tmpDescribe = null;
            } else {
              _tmpDescribe = _cursor.getString(_cursorIndexOfDescribe);
            }
            final float _tmpScore;
            _tmpScore = _cursor.getFloat(_cursorIndexOfScore);
            final boolean _tmpCollected;
            final int _tmp_1;
            // collected is stored as an integer and becomes true for any non-zero value.
            _tmp_1 = _cursor.getInt(_cursorIndexOfCollected);
            _tmpCollected = _tmp_1 != 0;
            final int _tmpMovieType;
            _tmpMovieType = _cursor.getInt(_cursorIndexOfMovieType);
            final String _tmpCategories;
            if (_cursor.isNull(_cursorIndexOfCategories)) {
              _tmpCategories = null;
            } else {
              _tmpCategories = _cursor.getString(_cursorIndexOfCategories);
            }
            final int _tmpOnlineYear;
            _tmpOnlineYear = _cursor.getInt(_cursorIndexOfOnlineYear);
            final int _tmpSectionCount;
            _tmpSectionCount = _cursor.getInt(_cursorIndexOfSectionCount);
            final String _tmpShortDescribe;
            if (_cursor.isNull(_cursorIndexOfShortDescribe)) {
              _tmpShortDescribe = null;
            } else {
              _tmpShortDescribe = _cursor.getString(_cursorIndexOfShortDescribe);
            }
            final String _tmpCountry;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            }
            final String _tmpDownloadListJson;
            if (_cursor.isNull(_cursorIndexOfDownloadListJson)) {
              _tmpDownloadListJson = null;
            } else {
              _tmpDownloadListJson = _cursor.getString(_cursorIndexOfDownloadListJson);
            }
            final int _tmpNeedVip;
            _tmpNeedVip = _cursor.getInt(_cursorIndexOfNeedVip);
            final int _tmpShowDownload;
            _tmpShowDownload = _cursor.getInt(_cursorIndexOfShowDownload);
            final int _tmpResourceType;
            _tmpResourceType = _cursor.getInt(_cursorIndexOfResourceType);
            final long _tmpJxDramaId;
            _tmpJxDramaId = _cursor.getLong(_cursorIndexOfJxDramaId);
            // Builds the movie from the movie-table columns only. The progress row's movieId and
            // updateTime are not copied into the result.
            _tmpMovie = new MovieEntity(_tmpId,_tmpName,_tmpHCoverUrl,_tmpVCoverUrl,_tmpDescribe,_tmpScore,_tmpCollected,_tmpMovieType,_tmpCategories,_tmpOnlineYear,_tmpSectionCount,_tmpShortDescribe,_tmpCountry,_tmpDownloadListJson,_tmpNeedVip,_tmpShowDownload,_tmpResourceType,_tmpJxDramaId);
            // Each record combines the movie with that row's section, position, total and
            // completion flag.
            _item = new WatchRecordUiData(_tmpMovie,_tmpSection,_tmpVideoPosition,_tmpTotal,_tmpComplete);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every run. The statement is kept open because the Flow runs
          // it again on later invalidations.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is released only when this Callable is finalized, since the Flow may need the
        // same statement for every emission until then.
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list because every mapped column is read directly as a number, boolean or
    // string, with no type converter.
    return Collections.emptyList();
  }
}
