package com.cyrelor.feifei.juxing.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room's implementation of PlaybackProgressDao, in the form Room's generator gives it. Suspend
 * methods run on Room's executors through CoroutinesRoom.execute; the Flow methods re-run their
 * query whenever playback_progress changes. Every write runs in its own transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PlaybackProgressDao_Impl implements PlaybackProgressDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PlaybackProgressEntity> __insertionAdapterOfPlaybackProgressEntity;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSyncStatus;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByEpisodeId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByDramaId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteExpiredProgress;

  public PlaybackProgressDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE deletes a row with the same jx_episode_id before inserting, so saving an episode
    // again replaces its whole row.
    this.__insertionAdapterOfPlaybackProgressEntity = new EntityInsertionAdapter<PlaybackProgressEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `playback_progress` (`jx_episode_id`,`jx_drama_id`,`position`,`duration`,`percentage`,`is_completed`,`device_id`,`device_type`,`device_name`,`updated_at`,`synced_at`,`sync_status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PlaybackProgressEntity entity) {
        statement.bindString(1, entity.getJxEpisodeId());
        statement.bindLong(2, entity.getJxDramaId());
        statement.bindLong(3, entity.getPosition());
        statement.bindLong(4, entity.getDuration());
        statement.bindLong(5, entity.getPercentage());
        final int _tmp = entity.isCompleted() ? 1 : 0;
        statement.bindLong(6, _tmp);
        statement.bindString(7, entity.getDeviceId());
        statement.bindString(8, entity.getDeviceType());
        statement.bindString(9, entity.getDeviceName());
        statement.bindLong(10, entity.getUpdatedAt());
        if (entity.getSyncedAt() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getSyncedAt());
        }
        statement.bindString(12, entity.getSyncStatus());
      }
    };
    this.__preparedStmtOfUpdateSyncStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE playback_progress SET sync_status = ?, synced_at = ? WHERE jx_episode_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByEpisodeId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM playback_progress WHERE jx_episode_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByDramaId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM playback_progress WHERE jx_drama_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM playback_progress";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteExpiredProgress = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM playback_progress WHERE updated_at < ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertOrUpdate(final PlaybackProgressEntity progress,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPlaybackProgressEntity.insert(progress);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertOrUpdateAll(final List<PlaybackProgressEntity> progresses,
      final Continuation<? super Unit> $completion) {
    // One transaction for the whole list: a failing row rolls back the rows before it.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPlaybackProgressEntity.insert(progresses);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateSyncStatus(final String episodeId, final String status, final long syncedAt,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Arguments follow their order in the SQL: status, syncedAt, then episodeId.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSyncStatus.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, status);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, syncedAt);
        _argIndex = 3;
        _stmt.bindString(_argIndex, episodeId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateSyncStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateSyncStatusBatch(final List<String> episodeIds, final String status,
      final long syncedAt, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The IN list gets one placeholder per id, so the statement is built on every call. The
        // ids are bound after status and syncedAt, from index 3 on.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE playback_progress SET sync_status = ");
        _stringBuilder.append("?");
        _stringBuilder.append(", synced_at = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE jx_episode_id IN (");
        final int _inputSize = episodeIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        _stmt.bindString(_argIndex, status);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, syncedAt);
        _argIndex = 3;
        for (String _item : episodeIds) {
          _stmt.bindString(_argIndex, _item);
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
  public Object deleteByEpisodeId(final String episodeId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByEpisodeId.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, episodeId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteByEpisodeId.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByDramaId(final String dramaId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDramaId.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, dramaId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteByDramaId.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByEpisodeIds(final List<String> episodeIds,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM playback_progress WHERE jx_episode_id IN (");
        final int _inputSize = episodeIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : episodeIds) {
          _stmt.bindString(_argIndex, _item);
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
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteExpiredProgress(final long expireTime,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpiredProgress.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, expireTime);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteExpiredProgress.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getProgressByEpisodeId(final String episodeId,
      final Continuation<? super PlaybackProgressEntity> $completion) {
    // The primary key makes at most one row match; no row gives null.
    final String _sql = "SELECT * FROM playback_progress WHERE jx_episode_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, episodeId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PlaybackProgressEntity>() {
      @Override
      @Nullable
      public PlaybackProgressEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final PlaybackProgressEntity _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comCyrelorFeifeiJuxingDatabasePlaybackProgressEntity(_cursor);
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
  public Flow<PlaybackProgressEntity> getProgressByEpisodeIdFlow(final String episodeId) {
    final String _sql = "SELECT * FROM playback_progress WHERE jx_episode_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, episodeId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"playback_progress"}, new Callable<PlaybackProgressEntity>() {
      @Override
      @Nullable
      public PlaybackProgressEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final PlaybackProgressEntity _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comCyrelorFeifeiJuxingDatabasePlaybackProgressEntity(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getAllProgress(
      final Continuation<? super List<PlaybackProgressEntity>> $completion) {
    final String _sql = "SELECT * FROM playback_progress ORDER BY updated_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PlaybackProgressEntity>>() {
      @Override
      @NonNull
      public List<PlaybackProgressEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<PlaybackProgressEntity> _result = new ArrayList<PlaybackProgressEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comCyrelorFeifeiJuxingDatabasePlaybackProgressEntity(_cursor));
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
  public Flow<List<PlaybackProgressEntity>> getAllProgressFlow() {
    final String _sql = "SELECT * FROM playback_progress ORDER BY updated_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"playback_progress"}, new Callable<List<PlaybackProgressEntity>>() {
      @Override
      @NonNull
      public List<PlaybackProgressEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<PlaybackProgressEntity> _result = new ArrayList<PlaybackProgressEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comCyrelorFeifeiJuxingDatabasePlaybackProgressEntity(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getRecentProgress(final int limit,
      final Continuation<? super List<PlaybackProgressEntity>> $completion) {
    final String _sql = "SELECT * FROM playback_progress ORDER BY updated_at DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PlaybackProgressEntity>>() {
      @Override
      @NonNull
      public List<PlaybackProgressEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<PlaybackProgressEntity> _result = new ArrayList<PlaybackProgressEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comCyrelorFeifeiJuxingDatabasePlaybackProgressEntity(_cursor));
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
  public Flow<List<PlaybackProgressEntity>> getRecentProgressFlow(final int limit) {
    final String _sql = "SELECT * FROM playback_progress ORDER BY updated_at DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"playback_progress"}, new Callable<List<PlaybackProgressEntity>>() {
      @Override
      @NonNull
      public List<PlaybackProgressEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<PlaybackProgressEntity> _result = new ArrayList<PlaybackProgressEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comCyrelorFeifeiJuxingDatabasePlaybackProgressEntity(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getProgressByDramaId(final String dramaId,
      final Continuation<? super List<PlaybackProgressEntity>> $completion) {
    // dramaId is bound as text; the INTEGER affinity of jx_drama_id turns a numeric string
    // into a number before the comparison.
    final String _sql = "SELECT * FROM playback_progress WHERE jx_drama_id = ? ORDER BY updated_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, dramaId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PlaybackProgressEntity>>() {
      @Override
      @NonNull
      public List<PlaybackProgressEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<PlaybackProgressEntity> _result = new ArrayList<PlaybackProgressEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comCyrelorFeifeiJuxingDatabasePlaybackProgressEntity(_cursor));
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
  public Flow<List<PlaybackProgressEntity>> getProgressByDramaIdFlow(final String dramaId) {
    final String _sql = "SELECT * FROM playback_progress WHERE jx_drama_id = ? ORDER BY updated_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, dramaId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"playback_progress"}, new Callable<List<PlaybackProgressEntity>>() {
      @Override
      @NonNull
      public List<PlaybackProgressEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<PlaybackProgressEntity> _result = new ArrayList<PlaybackProgressEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comCyrelorFeifeiJuxingDatabasePlaybackProgressEntity(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getUnsyncedProgress(
      final Continuation<? super List<PlaybackProgressEntity>> $completion) {
    final String _sql = "SELECT * FROM playback_progress WHERE sync_status = 'pending' OR sync_status = 'failed' ORDER BY updated_at ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PlaybackProgressEntity>>() {
      @Override
      @NonNull
      public List<PlaybackProgressEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<PlaybackProgressEntity> _result = new ArrayList<PlaybackProgressEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comCyrelorFeifeiJuxingDatabasePlaybackProgressEntity(_cursor));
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
  public Object getCompletedProgress(
      final Continuation<? super List<PlaybackProgressEntity>> $completion) {
    final String _sql = "SELECT * FROM playback_progress WHERE is_completed = 1 ORDER BY updated_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PlaybackProgressEntity>>() {
      @Override
      @NonNull
      public List<PlaybackProgressEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<PlaybackProgressEntity> _result = new ArrayList<PlaybackProgressEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comCyrelorFeifeiJuxingDatabasePlaybackProgressEntity(_cursor));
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
  public Object getProgressCount(
      final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM playback_progress";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _result;
          // An aggregate always yields one row; the else branch only guards an empty cursor.
          if (_cursor.moveToFirst()) {
            _result = _cursor.getInt(0);
          } else {
            _result = 0;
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
  public Object hasProgress(final String episodeId,
      final Continuation<? super Boolean> $completion) {
    final String _sql = "SELECT EXISTS(SELECT 1 FROM playback_progress WHERE jx_episode_id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, episodeId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      @NonNull
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final boolean _result;
          // An aggregate always yields one row; the else branch only guards an empty cursor.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp != 0;
          } else {
            _result = false;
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
  public Object getProgressCountInRange(final long startTime, final long endTime,
      final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM playback_progress WHERE updated_at BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _result;
          // An aggregate always yields one row; the else branch only guards an empty cursor.
          if (_cursor.moveToFirst()) {
            _result = _cursor.getInt(0);
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Reads the cursor's current row of playback_progress; every column is looked up by name.
   */
  private PlaybackProgressEntity __entityCursorConverter_comCyrelorFeifeiJuxingDatabasePlaybackProgressEntity(
      @NonNull final Cursor cursor) {
    final int _cursorIndexOfJxEpisodeId = CursorUtil.getColumnIndexOrThrow(cursor, "jx_episode_id");
    final int _cursorIndexOfJxDramaId = CursorUtil.getColumnIndexOrThrow(cursor, "jx_drama_id");
    final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(cursor, "position");
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
    final int _cursorIndexOfPercentage = CursorUtil.getColumnIndexOrThrow(cursor, "percentage");
    final int _cursorIndexOfIsCompleted = CursorUtil.getColumnIndexOrThrow(cursor, "is_completed");
    final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(cursor, "device_id");
    final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(cursor, "device_type");
    final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(cursor, "device_name");
    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
    final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(cursor, "synced_at");
    final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(cursor, "sync_status");
    final PlaybackProgressEntity _entity;
    final String _tmpJxEpisodeId;
    _tmpJxEpisodeId = cursor.getString(_cursorIndexOfJxEpisodeId);
    final long _tmpJxDramaId;
    _tmpJxDramaId = cursor.getLong(_cursorIndexOfJxDramaId);
    final int _tmpPosition;
    _tmpPosition = cursor.getInt(_cursorIndexOfPosition);
    final int _tmpDuration;
    _tmpDuration = cursor.getInt(_cursorIndexOfDuration);
    final int _tmpPercentage;
    _tmpPercentage = cursor.getInt(_cursorIndexOfPercentage);
    final boolean _tmpIsCompleted;
    final int _tmp;
    _tmp = cursor.getInt(_cursorIndexOfIsCompleted);
    _tmpIsCompleted = _tmp != 0;
    final String _tmpDeviceId;
    _tmpDeviceId = cursor.getString(_cursorIndexOfDeviceId);
    final String _tmpDeviceType;
    _tmpDeviceType = cursor.getString(_cursorIndexOfDeviceType);
    final String _tmpDeviceName;
    _tmpDeviceName = cursor.getString(_cursorIndexOfDeviceName);
    final long _tmpUpdatedAt;
    _tmpUpdatedAt = cursor.getLong(_cursorIndexOfUpdatedAt);
    final Long _tmpSyncedAt;
    if (cursor.isNull(_cursorIndexOfSyncedAt)) {
      _tmpSyncedAt = null;
    } else {
      _tmpSyncedAt = cursor.getLong(_cursorIndexOfSyncedAt);
    }
    final String _tmpSyncStatus;
    _tmpSyncStatus = cursor.getString(_cursorIndexOfSyncStatus);
    _entity = new PlaybackProgressEntity(_tmpJxEpisodeId,_tmpJxDramaId,_tmpPosition,_tmpDuration,_tmpPercentage,_tmpIsCompleted,_tmpDeviceId,_tmpDeviceType,_tmpDeviceName,_tmpUpdatedAt,_tmpSyncedAt,_tmpSyncStatus);
    return _entity;
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
