/*
 * Implements MovieDurationDao on top of a Room database for the movie_duration session rows. The
 * constructor builds two entity adapters (insert and update) and eight shared statements, one for
 * each fixed-SQL write. Each suspend method wraps its work in a Callable and hands it to
 * CoroutinesRoom.execute together with the caller's continuation. Writes pass true and run inside
 * their own transaction. Reads pass false with a cancellation signal and map cursor rows through
 * __readMovieDurationEntity. The guarded updates all require isCompleted = 0 AND isSubmitted = 0,
 * except markAsSubmittedIfNot, which checks only isSubmitted. So when callers race on one row, the
 * first to run changes it and the rest get 0.
 */
package com.cyrelor.repository.db.daos;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import com.cyrelor.repository.db.entities.MovieDurationEntity;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room data access for the movie_duration table, written by hand in the form of the other
 * checked-in DAO implementations. Every write runs as its own transaction; the guarded updates
 * report how many rows they changed.
 */
public final class MovieDurationDao_Impl implements MovieDurationDao {
  /**
   * The database behind every adapter, statement, cursor and transaction in this class. The
   * adapters and statements are built against this same instance in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT OR REPLACE used by insert. insertAndReturnId gives back the new
   * row id.
   */
  private final EntityInsertionAdapter<MovieDurationEntity> __insertionAdapterOfMovieDurationEntity;

  /**
   * Builds and binds the UPDATE OR ABORT used by update, which matches rows by primary key.
   */
  private final EntityDeletionOrUpdateAdapter<MovieDurationEntity> __updateAdapterOfMovieDurationEntity;

  /**
   * Each SharedSQLiteStatement holds one fixed SQL text. acquire hands out a compiled statement
   * and release gives it back, so every method pairs them in try/finally.
   */
  private final SharedSQLiteStatement __preparedStmtOfMarkAsSubmitted;

  /**
   * Backs deleteSubmittedBefore. Its one placeholder is the cutoff time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSubmittedBefore;

  /**
   * Backs markAsCompletedIfActive. Its placeholders run finalDuration, now, id.
   */
  private final SharedSQLiteStatement __preparedStmtOfMarkAsCompletedIfActive;

  /**
   * Backs markShortDurationAsSubmittedIfActive, which sets both flags in one step.
   */
  private final SharedSQLiteStatement __preparedStmtOfMarkShortDurationAsSubmittedIfActive;

  /**
   * Backs markStaleAsCompletedIfActive. Its SQL text is the same as the statement two fields
   * above.
   */
  private final SharedSQLiteStatement __preparedStmtOfMarkStaleAsCompletedIfActive;

  /**
   * Backs markAsSubmittedIfNot, which is guarded only on isSubmitted.
   */
  private final SharedSQLiteStatement __preparedStmtOfMarkAsSubmittedIfNot;

  /**
   * Backs updateDurationIfActive. It has four placeholders, and the second one feeds the CASE on
   * lastResumeTime.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDurationIfActive;

  /**
   * Backs finalizeSession, the only guarded update that also writes reason.
   */
  private final SharedSQLiteStatement __preparedStmtOfFinalizeSession;

  /**
   * Creates every adapter and statement up front. The SQL is supplied through the createQuery
   * overrides, so no statement runs until a method acquires it.
   */
  public MovieDurationDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The column list in createQuery fixes the bind positions. Position 1 is id, up to 12 for
    // lastUpdateTime, and bind must follow that same order.
    this.__insertionAdapterOfMovieDurationEntity = new EntityInsertionAdapter<MovieDurationEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) lets SQLite assign the id of a new session (id 0); REPLACE overwrites a row
        // with the same id.
        return "INSERT OR REPLACE INTO `movie_duration` (`id`,`movieId`,`section`,`startTime`,`clientStartTime`,`lastResumeTime`,`accumulatedDuration`,`reason`,`isCompleted`,`isSubmitted`,`createTime`,`lastUpdateTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the twelve placeholders from the entity. A field bound to the wrong index would land
      // in the wrong column with no error, since most of them are longs.
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final MovieDurationEntity entity) {
        // An entity whose id is 0 binds 0 here, and nullif turns it into NULL. SQLite then picks a
        // fresh rowid, and insert returns that rowid to the caller.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getMovieId());
        statement.bindLong(3, entity.getSection());
        statement.bindLong(4, entity.getStartTime());
        // clientStartTime is a nullable Long. It is bound as SQL NULL rather than unboxed, because
        // unboxing null would throw.
        if (entity.getClientStartTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getClientStartTime());
        }
        // lastResumeTime may be null. The guarded updates set it to NULL when a session is
        // completed, and the CASE in updateDurationIfActive keeps a NULL as it is.
        if (entity.getLastResumeTime() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getLastResumeTime());
        }
        statement.bindLong(7, entity.getAccumulatedDuration());
        // reason is optional text. A null reason is stored as NULL.
        if (entity.getReason() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getReason());
        }
        // Booleans are stored as 1 or 0. This matches the isCompleted = 0 and isSubmitted = 0
        // guards used by the queries.
        final int _tmp = entity.isCompleted() ? 1 : 0;
        statement.bindLong(9, _tmp);
        final int _tmp_1 = entity.isSubmitted() ? 1 : 0;
        statement.bindLong(10, _tmp_1);
        // createTime and lastUpdateTime are plain longs and are never null.
        // getUnsubmittedCompleted sorts by createTime, and deleteSubmittedBefore compares
        // lastUpdateTime.
        statement.bindLong(11, entity.getCreateTime());
        statement.bindLong(12, entity.getLastUpdateTime());
      }
    };
    // The SET list writes all twelve columns, and a thirteenth placeholder supplies the WHERE key.
    // OR ABORT makes a constraint violation throw and undo this statement.
    this.__updateAdapterOfMovieDurationEntity = new EntityDeletionOrUpdateAdapter<MovieDurationEntity>(__db) {
      @Override
      public String createQuery() {
        // The whole row is overwritten, so a flag that a guarded update set in the meantime is
        // replaced by whatever the entity holds.
        return "UPDATE OR ABORT `movie_duration` SET `id` = ?,`movieId` = ?,`section` = ?,`startTime` = ?,`clientStartTime` = ?,`lastResumeTime` = ?,`accumulatedDuration` = ?,`reason` = ?,`isCompleted` = ?,`isSubmitted` = ?,`createTime` = ?,`lastUpdateTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final MovieDurationEntity entity) {
        // id is bound both as a SET value and as the WHERE key, so the row keeps its own id.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getMovieId());
        statement.bindLong(3, entity.getSection());
        statement.bindLong(4, entity.getStartTime());
        if (entity.getClientStartTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getClientStartTime());
        }
        if (entity.getLastResumeTime() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getLastResumeTime());
        }
        statement.bindLong(7, entity.getAccumulatedDuration());
        if (entity.getReason() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getReason());
        }
        final int _tmp = entity.isCompleted() ? 1 : 0;
        statement.bindLong(9, _tmp);
        final int _tmp_1 = entity.isSubmitted() ? 1 : 0;
        statement.bindLong(10, _tmp_1);
        statement.bindLong(11, entity.getCreateTime());
        statement.bindLong(12, entity.getLastUpdateTime());
        // The thirteenth parameter selects the row. If no row has this id, nothing is written.
        statement.bindLong(13, entity.getId());
      }
    };
    // This statement has no state guard, so it marks the row even when it is active or already
    // submitted.
    this.__preparedStmtOfMarkAsSubmitted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE movie_duration SET isSubmitted = 1 WHERE id = ?";
        return _query;
      }
    };
    // Only submitted rows can match, and the cutoff is compared with a strict less-than.
    this.__preparedStmtOfDeleteSubmittedBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n        DELETE FROM movie_duration \n        WHERE isSubmitted = 1 \n        AND lastUpdateTime < ?\n    ";
        return _query;
      }
    };
    // The WHERE clause carries both flag guards, and the SET list clears lastResumeTime to NULL.
    this.__preparedStmtOfMarkAsCompletedIfActive = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n        UPDATE movie_duration \n        SET accumulatedDuration = ?,\n            isCompleted = 1,\n            lastResumeTime = NULL,\n            lastUpdateTime = ?\n        WHERE id = ? \n        AND isCompleted = 0 \n        AND isSubmitted = 0\n    ";
        return _query;
      }
    };
    // Because this sets isCompleted and isSubmitted together, the row never appears in
    // getUnsubmittedCompleted.
    this.__preparedStmtOfMarkShortDurationAsSubmittedIfActive = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n        UPDATE movie_duration \n        SET accumulatedDuration = ?,\n            isCompleted = 1,\n            isSubmitted = 1,\n            lastResumeTime = NULL,\n            lastUpdateTime = ?\n        WHERE id = ? \n        AND isCompleted = 0 \n        AND isSubmitted = 0\n    ";
        return _query;
      }
    };
    // This is the same guarded completion as markAsCompletedIfActive, kept as its own shared
    // statement.
    this.__preparedStmtOfMarkStaleAsCompletedIfActive = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n        UPDATE movie_duration \n        SET accumulatedDuration = ?,\n            isCompleted = 1,\n            lastResumeTime = NULL,\n            lastUpdateTime = ?\n        WHERE id = ? \n        AND isCompleted = 0 \n        AND isSubmitted = 0\n    ";
        return _query;
      }
    };
    // Completed rows can match too. Only a row that is already submitted yields 0.
    this.__preparedStmtOfMarkAsSubmittedIfNot = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n        UPDATE movie_duration \n        SET isSubmitted = 1 \n        WHERE id = ? \n        AND isSubmitted = 0\n    ";
        return _query;
      }
    };
    // The CASE only refreshes a lastResumeTime that is set. For example, a stored NULL with an
    // argument of 5000 stays NULL, while a stored 3000 with 5000 becomes 5000.
    this.__preparedStmtOfUpdateDurationIfActive = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n        UPDATE movie_duration \n        SET accumulatedDuration = ?,\n            lastResumeTime = CASE \n                WHEN lastResumeTime IS NOT NULL THEN ? \n                ELSE lastResumeTime \n            END,\n            lastUpdateTime = ?\n        WHERE id = ? \n        AND isSubmitted = 0 \n        AND isCompleted = 0\n    ";
        return _query;
      }
    };
    // Placeholder order is finalDuration, reason, now, id. The bindings in finalizeSession follow
    // that order.
    this.__preparedStmtOfFinalizeSession = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n        UPDATE movie_duration\n        SET accumulatedDuration = ?,\n            isCompleted = 1,\n            lastResumeTime = NULL,\n            reason = ?,\n            lastUpdateTime = ?\n        WHERE id = ?\n        AND isCompleted = 0\n        AND isSubmitted = 0\n    ";
        return _query;
      }
    };
  }

  /**
   * The continuation resumes with the Long row id that insertAndReturnId returns.
   */
  @Override
  public Object insert(final MovieDurationEntity entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped. The endTransaction in finally
        // then rolls back, and the exception reaches the caller's continuation.
        __db.beginTransaction();
        try {
          // The row id of the inserted row, which is the new session's id.
          final Long _result = __insertionAdapterOfMovieDurationEntity.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * The result of handle is dropped, so a caller cannot tell whether a row with the entity's id
   * existed.
   */
  @Override
  public Object update(final MovieDurationEntity entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The write runs in its own transaction, so a failed update leaves the row unchanged.
        __db.beginTransaction();
        try {
          __updateAdapterOfMovieDurationEntity.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * The statement is acquired and bound before the transaction starts. It is released only after
   * endTransaction, in finally, so it is returned even when the update throws.
   */
  @Override
  public Object markAsSubmitted(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAsSubmitted.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          // The affected-row count is discarded, so this method cannot signal a missing or already
          // submitted row.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfMarkAsSubmitted.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * For example, submitted rows with lastUpdateTime 100 and 200 and a beforeTime of 200 lose only
   * the first row, and the method returns 1.
   */
  @Override
  public Object deleteSubmittedBefore(final long beforeTime, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSubmittedBefore.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, beforeTime);
        __db.beginTransaction();
        try {
          // The number of rows changed: 0 when the guard matched no row.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteSubmittedBefore.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Binding order must follow the placeholders: finalDuration, now, id. A swap would write the id
   * into accumulatedDuration or match the wrong row.
   */
  @Override
  public Object markAsCompletedIfActive(final long id, final long finalDuration, final long now, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAsCompletedIfActive.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, finalDuration);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, now);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, id);
        // The count comes from a single UPDATE. Its guard is checked and the row written in one
        // step, so a second caller sees the changed flags and gets 0.
        __db.beginTransaction();
        try {
          // The number of rows changed: 0 when the guard matched no row.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfMarkAsCompletedIfActive.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * The same three arguments as markAsCompletedIfActive in the same order. The difference is in
   * the SQL, which also sets isSubmitted.
   */
  @Override
  public Object markShortDurationAsSubmittedIfActive(final long id, final long finalDuration, final long now, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkShortDurationAsSubmittedIfActive.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, finalDuration);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, now);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          // The number of rows changed: 0 when the guard matched no row.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfMarkShortDurationAsSubmittedIfActive.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Binds finalDuration, now and id in placeholder order. On an active row it sets the same
   * columns as markAsCompletedIfActive.
   */
  @Override
  public Object markStaleAsCompletedIfActive(final long id, final long finalDuration, final long now, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkStaleAsCompletedIfActive.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, finalDuration);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, now);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          // The number of rows changed: 0 when the guard matched no row.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfMarkStaleAsCompletedIfActive.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Called twice on one unsubmitted row, this returns 1 and then 0, so exactly one caller goes on
   * with that row.
   */
  @Override
  public Object markAsSubmittedIfNot(final long id, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAsSubmittedIfNot.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          // The number of rows changed: 0 when the guard matched no row.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfMarkAsSubmittedIfNot.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Bind order is accumulatedDuration, lastResumeTime, lastUpdateTime, id. lastResumeTime is
   * always bound, even though the CASE may ignore it.
   */
  @Override
  public Object updateDurationIfActive(final long id, final long accumulatedDuration, final long lastResumeTime, final long lastUpdateTime, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDurationIfActive.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, accumulatedDuration);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, lastResumeTime);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, lastUpdateTime);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          // The number of rows changed: 0 when the guard matched no row.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateDurationIfActive.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * A null reason stores NULL and so clears any reason the row held before.
   */
  @Override
  public Object finalizeSession(final long id, final long finalDuration, final String reason, final long now, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfFinalizeSession.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, finalDuration);
        _argIndex = 2;
        // Null is bound explicitly, because bindString does not accept a null value.
        if (reason == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, reason);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, now);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          // The number of rows changed: 0 when the guard matched no row.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfFinalizeSession.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * The query is acquired outside the Callable. It is released in the Callable's finally together
   * with the cursor.
   */
  @Override
  public Object getAllUncompleted(final Continuation<? super List<MovieDurationEntity>> $completion) {
    final String _sql = "SELECT * FROM movie_duration WHERE isCompleted = 0 AND isSubmitted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false runs this read without a transaction. The cancellation signal is tied to the
    // caller's coroutine.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MovieDurationEntity>>() {
      @Override
      public List<MovieDurationEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is pre-sized from getCount. No matching rows gives an empty list, not null.
          final List<MovieDurationEntity> _result = new ArrayList<MovieDurationEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__readMovieDurationEntity(_cursor));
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
   * ORDER BY createTime ASC returns completed but unsubmitted rows oldest first. Rows with equal
   * createTime come back in no set order.
   */
  @Override
  public Object getUnsubmittedCompleted(final Continuation<? super List<MovieDurationEntity>> $completion) {
    final String _sql = "SELECT * FROM movie_duration WHERE isCompleted = 1 AND isSubmitted = 0 ORDER BY createTime ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MovieDurationEntity>>() {
      @Override
      public List<MovieDurationEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<MovieDurationEntity> _result = new ArrayList<MovieDurationEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__readMovieDurationEntity(_cursor));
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
   * id is the only argument, so the query is acquired with one bind slot.
   */
  @Override
  public Object getById(final long id, final Continuation<? super MovieDurationEntity> $completion) {
    final String _sql = "SELECT * FROM movie_duration WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MovieDurationEntity>() {
      @Override
      public MovieDurationEntity call() throws Exception {
        // The cursor and query are released in finally, even when mapping the row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final MovieDurationEntity _result;
          // Only the first row is read; null when none matches.
          if (_cursor.moveToFirst()) {
            _result = __readMovieDurationEntity(_cursor);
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

  /**
   * Two bind slots, filled with movieId and then section in placeholder order.
   */
  @Override
  public Object getUncompletedByMovieAndSection(final int movieId, final int section, final Continuation<? super MovieDurationEntity> $completion) {
    final String _sql = "\n        SELECT * FROM movie_duration \n        WHERE movieId = ? \n        AND section = ? \n        AND isCompleted = 0 \n        AND isSubmitted = 0 \n        LIMIT 1\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, movieId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, section);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MovieDurationEntity>() {
      @Override
      public MovieDurationEntity call() throws Exception {
        // LIMIT 1 means at most one row reaches the cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final MovieDurationEntity _result;
          // Only the first row is read; null when none matches.
          if (_cursor.moveToFirst()) {
            _result = __readMovieDurationEntity(_cursor);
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

  /**
   * Reads the current cursor row; columns are found by name, so any column order works.
   */
  private MovieDurationEntity __readMovieDurationEntity(final Cursor _cursor) {
    // Column indexes are looked up by name for each row. A missing column throws instead of
    // reading the wrong data.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movieId");
    final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
    final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
    final int _cursorIndexOfClientStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clientStartTime");
    final int _cursorIndexOfLastResumeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastResumeTime");
    final int _cursorIndexOfAccumulatedDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "accumulatedDuration");
    final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
    final int _cursorIndexOfIsCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isCompleted");
    final int _cursorIndexOfIsSubmitted = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubmitted");
    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
    final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
    final long _tmpId;
    // id is read as a long, while movieId and section are read as ints, matching the entity's
    // field types.
    _tmpId = _cursor.getLong(_cursorIndexOfId);
    final int _tmpMovieId;
    _tmpMovieId = _cursor.getInt(_cursorIndexOfMovieId);
    final int _tmpSection;
    _tmpSection = _cursor.getInt(_cursorIndexOfSection);
    final long _tmpStartTime;
    _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
    final Long _tmpClientStartTime;
    // isNull is checked first, so a NULL column stays null instead of being read as a number.
    if (_cursor.isNull(_cursorIndexOfClientStartTime)) {
      _tmpClientStartTime = null;
    } else {
      _tmpClientStartTime = _cursor.getLong(_cursorIndexOfClientStartTime);
    }
    final Long _tmpLastResumeTime;
    if (_cursor.isNull(_cursorIndexOfLastResumeTime)) {
      _tmpLastResumeTime = null;
    } else {
      _tmpLastResumeTime = _cursor.getLong(_cursorIndexOfLastResumeTime);
    }
    // accumulatedDuration is read as a plain long, so it is never null.
    final long _tmpAccumulatedDuration;
    _tmpAccumulatedDuration = _cursor.getLong(_cursorIndexOfAccumulatedDuration);
    final String _tmpReason;
    if (_cursor.isNull(_cursorIndexOfReason)) {
      _tmpReason = null;
    } else {
      _tmpReason = _cursor.getString(_cursorIndexOfReason);
    }
    final boolean _tmpIsCompleted;
    // Any nonzero stored value reads as true, and only 0 reads as false.
    _tmpIsCompleted = _cursor.getInt(_cursorIndexOfIsCompleted) != 0;
    final boolean _tmpIsSubmitted;
    _tmpIsSubmitted = _cursor.getInt(_cursorIndexOfIsSubmitted) != 0;
    final long _tmpCreateTime;
    _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
    final long _tmpLastUpdateTime;
    _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
    // Arguments go in the entity constructor's parameter order. A reordered constructor would
    // silently swap same-typed fields.
    return new MovieDurationEntity(_tmpId,_tmpMovieId,_tmpSection,_tmpStartTime,_tmpClientStartTime,_tmpLastResumeTime,_tmpAccumulatedDuration,_tmpReason,_tmpIsCompleted,_tmpIsSubmitted,_tmpCreateTime,_tmpLastUpdateTime);
  }

  /**
   * Every column maps straight to an SQLite integer or text type, so no type converters are
   * needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
