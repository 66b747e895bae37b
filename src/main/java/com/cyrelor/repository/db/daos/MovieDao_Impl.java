/*
 * Stores and reads movie rows in a Room database on behalf of the MovieDao interface, offering
 * each operation as a suspending call, a Flow or a PagingSource. Writes go through three reusable
 * pieces built once in the constructor: two shared UPDATE statements that set the collected flag
 * to 1 or 0, and an upsert adapter that writes all eighteen columns of a MovieEntity. Reads either
 * fetch one row by id, or join movie with movie_ref to list the movies for a reference type
 * ordered by sortOrder. Every read turns cursor rows into MovieEntity objects by looking up
 * columns by name. Each write runs in its own transaction on Room's coroutine path, and the Flow
 * and paging reads run their query again whenever Room reports a change to the tables they name.
 */
package com.cyrelor.repository.db.daos;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import com.cyrelor.repository.db.entities.MovieEntity;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MovieDao_Impl implements MovieDao {
    // Database used for every statement, cursor query and transaction here; it is also the source
    // of the table-change events that make the Flow and paging reads refresh.
    private final RoomDatabase __db;

    // Reusable statement that marks one movie as collected. It is borrowed with acquire and must
    // be handed back with release after each use, so that later calls can reuse it.
    private final SharedSQLiteStatement __preparedStmtOfCollectMovie;

    // Counterpart of the collect statement that clears the flag instead; the same
    // acquire-then-release rule applies.
    private final SharedSQLiteStatement __preparedStmtOfUncollectMovie;

    // Writes whole MovieEntity objects. It first tries the INSERT below, and when that row's key
    // already exists it falls back to the UPDATE below. Saving an existing id therefore overwrites
    // every column of that row instead of failing.
    private final EntityUpsertionAdapter<MovieEntity> __upsertionAdapterOfMovieEntity;

    public MovieDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__preparedStmtOfCollectMovie = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The single placeholder is the movie id. If no row has that id, nothing changes
                // and no error is raised.
                final String _query = "update movie set collected = 1 where id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUncollectMovie = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Same shape as the collect query but writes 0. The read paths treat any nonzero
                // collected value as true, so only 0 means not collected.
                final String _query = "update movie set collected = 0 where id = ?";
                return _query;
            }
        };
        // Insert half of the upsert. Its column list is in the same order in which bind fills
        // positions 1 to 18.
        this.__upsertionAdapterOfMovieEntity = new EntityUpsertionAdapter<MovieEntity>(new EntityInsertionAdapter<MovieEntity>(__db) {
            @Override
            public String createQuery() {
                // This is a plain INSERT with no OR REPLACE or OR IGNORE clause. A duplicate id
                // therefore raises a constraint error, and that error is what sends the upsert
                // adapter down its update path.
                return "INSERT INTO `movie` (`id`,`name`,`hCoverUrl`,`vCoverUrl`,`describe`,`score`,`collected`,`movieType`,`categories`,`onlineYear`,`sectionCount`,`shortDescribe`,`country`,`downloadListJson`,`needVip`,`showDownload`,`resourceType`,`jxDramaId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills the eighteen placeholders by position; SQLite bind indexes start at 1, so
            // index 1 is id and 18 is jxDramaId. Any change to the column list above requires
            // renumbering these binds in step.
            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final MovieEntity entity) {
                // id is bound as a long here and read back with getInt in the query methods
                // further down.
                statement.bindLong(1, entity.getId());
                // Each nullable String column is bound as SQL NULL when the getter returns null,
                // rather than passing null to bindString.
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                if (entity.getHCoverUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getHCoverUrl());
                }
                if (entity.getVCoverUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getVCoverUrl());
                }
                if (entity.getDescribe() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getDescribe());
                }
                // score is written as a double here and read back later with getFloat.
                statement.bindDouble(6, entity.getScore());
                // SQLite has no boolean type, so collected is stored as 1 for true and 0 for
                // false. The read paths convert it back with a nonzero test.
                final int _tmp = entity.getCollected() ? 1 : 0;
                statement.bindLong(7, _tmp);
                // Numeric columns are bound directly, with no null branch, unlike the String
                // columns above.
                statement.bindLong(8, entity.getMovieType());
                if (entity.getCategories() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getCategories());
                }
                statement.bindLong(10, entity.getOnlineYear());
                statement.bindLong(11, entity.getSectionCount());
                if (entity.getShortDescribe() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getShortDescribe());
                }
                if (entity.getCountry() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getCountry());
                }
                if (entity.getDownloadListJson() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getDownloadListJson());
                }
                statement.bindLong(15, entity.getNeedVip());
                statement.bindLong(16, entity.getShowDownload());
                statement.bindLong(17, entity.getResourceType());
                // jxDramaId is the only column that the read paths fetch as a long rather than as
                // an int.
                statement.bindLong(18, entity.getJxDramaId());
            }
        }, new EntityDeletionOrUpdateAdapter<MovieEntity>(__db) {
            @Override
            public String createQuery() {
                // The trailing WHERE placeholder gives this statement nineteen arguments: the
                // eighteen column values, then the id again.
                return "UPDATE `movie` SET `id` = ?,`name` = ?,`hCoverUrl` = ?,`vCoverUrl` = ?,`describe` = ?,`score` = ?,`collected` = ?,`movieType` = ?,`categories` = ?,`onlineYear` = ?,`sectionCount` = ?,`shortDescribe` = ?,`country` = ?,`downloadListJson` = ?,`needVip` = ?,`showDownload` = ?,`resourceType` = ?,`jxDramaId` = ? WHERE `id` = ?";
            }

            // Binds positions 1 to 18 exactly as the insert binding does. The two methods must
            // keep the same order, so that the insert and update paths store identical values for
            // the same entity.
            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final MovieEntity entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                if (entity.getHCoverUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getHCoverUrl());
                }
                if (entity.getVCoverUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getVCoverUrl());
                }
                if (entity.getDescribe() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getDescribe());
                }
                statement.bindDouble(6, entity.getScore());
                final int _tmp = entity.getCollected() ? 1 : 0;
                statement.bindLong(7, _tmp);
                statement.bindLong(8, entity.getMovieType());
                if (entity.getCategories() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getCategories());
                }
                statement.bindLong(10, entity.getOnlineYear());
                statement.bindLong(11, entity.getSectionCount());
                if (entity.getShortDescribe() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getShortDescribe());
                }
                if (entity.getCountry() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getCountry());
                }
                if (entity.getDownloadListJson() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getDownloadListJson());
                }
                statement.bindLong(15, entity.getNeedVip());
                statement.bindLong(16, entity.getShowDownload());
                statement.bindLong(17, entity.getResourceType());
                statement.bindLong(18, entity.getJxDramaId());
                // Position 19 feeds the WHERE clause. Because position 1 writes back the same id,
                // the row's key never changes through this path.
                statement.bindLong(19, entity.getId());
            }
        });
    }

    // Sets collected to 1 for the given movie id and suspends until the write has finished; the
    // result is delivered through the continuation.
    @Override
    public Object collectMovie(final int movieId, final Continuation<? super Unit> $completion) {
        // Passing true makes Room run the callable as a transactional write on its coroutine path.
        // The callable still opens and closes its own transaction explicitly below.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The borrowed statement is released in the outer finally. It therefore goes back
                // to the pool even if binding, beginTransaction or the update throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfCollectMovie.acquire();
                int _argIndex = 1;
                // movieId is widened from int to long for binding; index 1 is the only
                // placeholder.
                _stmt.bindLong(_argIndex, movieId);
                try {
                    __db.beginTransaction();
                    try {
                        // The number of changed rows is ignored. An unknown id therefore completes
                        // normally with zero rows changed.
                        _stmt.executeUpdateDelete();
                        // Marking success before endTransaction is what makes the change commit.
                        // If the update throws, this line is skipped and endTransaction rolls the
                        // change back.
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfCollectMovie.release(_stmt);
                }
            }
        }, $completion);
    }

    // Mirror of collectMovie that writes 0. Calling it for a movie that is already uncollected
    // still runs the update and finishes normally.
    @Override
    public Object uncollectMovie(final int movieId, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Acquire and release must use the same shared statement object, as they do here
                // with the uncollect statement.
                final SupportSQLiteStatement _stmt = __preparedStmtOfUncollectMovie.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, movieId);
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
                    __preparedStmtOfUncollectMovie.release(_stmt);
                }
            }
        }, $completion);
    }

    // Upserts one movie in a transaction: a new id is inserted, and an existing id has all of its
    // columns overwritten, including collected. Saving freshly built entity data can therefore
    // reset a flag that collectMovie set earlier, unless the entity carries the same collected
    // value.
    @Override
    public Object saveMovie(final MovieEntity movie, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // If the upsert throws anything other than the key conflict it handles itself,
                    // setTransactionSuccessful is skipped and nothing is written.
                    __upsertionAdapterOfMovieEntity.upsert(movie);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    // Upserts a whole list in a single transaction. Either every movie is written, or, if
    // something fails partway through, none are; an empty list commits an empty transaction.
    @Override
    public Object saveMovies(final List<MovieEntity> movies,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // Each element goes through the insert-then-update fallback on its own. If two
                    // entries share an id, for example 7, the first is inserted, the second hits
                    // the key conflict and updates, and the row ends with the later entry's
                    // values.
                    __upsertionAdapterOfMovieEntity.upsert(movies);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    // Returns a Flow that emits the movie with the given id, or null when there is no such row,
    // and emits again every time the movie table changes.
    @Override
    public Flow getMovie(final int movieId) {
        final String _sql = "select * from movie where id = ?";
        // Pooled query with room for one argument. It stays bound for the life of the Flow,
        // because the callable runs it again on every emission.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, movieId);
        // Only the movie table is observed, so changes to other tables never trigger a new
        // emission; false means the read runs outside a transaction.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"movie"}, new Callable<MovieEntity>() {
            @Override
            public MovieEntity call() throws Exception {
                // No cancellation signal is passed, and the cursor is closed in the finally after
                // every run, so each emission opens a fresh one.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indexes are looked up by name on each run. getColumnIndexOrThrow
                    // fails the read if any of the eighteen columns is missing from the result, so
                    // select * relies on the table still having all of them.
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
                    final MovieEntity _result;
                    // Only the first row is read. An empty cursor, such as for an id that was
                    // never saved, yields null, and the Flow emits that null as is.
                    if (_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpName;
                        // Each String column is checked with isNull first, so a SQL NULL becomes a
                        // Java null before getString is called.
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
                        // score is read as a float, narrower than the double used when writing.
                        _tmpScore = _cursor.getFloat(_cursorIndexOfScore);
                        final boolean _tmpCollected;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfCollected);
                        // Any nonzero stored value counts as collected: a stored 1 gives true and
                        // 0 gives false.
                        _tmpCollected = _tmp != 0;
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
                        // Read as a long, to match the bindLong used on write.
                        _tmpJxDramaId = _cursor.getLong(_cursorIndexOfJxDramaId);
                        // Constructor arguments follow the table's column order. Reordering the
                        // entity's constructor parameters means changing this call and the three
                        // other mapping blocks below.
                        _result = new MovieEntity(_tmpId,_tmpName,_tmpHCoverUrl,_tmpVCoverUrl,_tmpDescribe,_tmpScore,_tmpCollected,_tmpMovieType,_tmpCategories,_tmpOnlineYear,_tmpSectionCount,_tmpShortDescribe,_tmpCountry,_tmpDownloadListJson,_tmpNeedVip,_tmpShowDownload,_tmpResourceType,_tmpJxDramaId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled query is released only when this callable object is finalized. The Flow
            // may run the query many times, so it cannot be released after any single run.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    // Reads the movie with the given id once and suspends until the result is ready, giving null
    // when no row matches.
    @Override
    public Object getMovieById(final int movieId,
            final Continuation<? super MovieEntity> $completion) {
        final String _sql = "select * from movie where id = ?";
        // A fresh pooled query for each call, released in the finally below after its single run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, movieId);
        // The signal is handed to Room together with the callable, so that cancelling the calling
        // coroutine can abort the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MovieEntity>() {
            @Override
            public MovieEntity call() throws Exception {
                // The cursor is closed in the finally, and the query is released there as well.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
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
                    final MovieEntity _result;
                    // Same mapping as getMovie: only the first row is used, and null is returned
                    // when the cursor is empty.
                    if (_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpName;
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
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfCollected);
                        // Nonzero means collected; a stored 0 means not collected.
                        _tmpCollected = _tmp != 0;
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
                        _result = new MovieEntity(_tmpId,_tmpName,_tmpHCoverUrl,_tmpVCoverUrl,_tmpDescribe,_tmpScore,_tmpCollected,_tmpMovieType,_tmpCategories,_tmpOnlineYear,_tmpSectionCount,_tmpShortDescribe,_tmpCountry,_tmpDownloadListJson,_tmpNeedVip,_tmpShowDownload,_tmpResourceType,_tmpJxDramaId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Released right after the one read, unlike the Flow reads, which keep their
                    // query until finalization.
                    _statement.release();
                }
            }
        }, $completion);
    }

    // Pages through the movies linked to refType through movie_ref, in sortOrder and then
    // movie_ref id order. The paging source is invalidated whenever either table changes, so the
    // pager reloads.
    @Override
    public PagingSource<Integer, MovieEntity> moviePagingSource(final int refType) {
        // m.* keeps only movie columns in the result, so the id read below is the movie's id and
        // not movie_ref's. mr.id only breaks ties between equal sortOrder values. A movie linked
        // twice under the same refType appears twice.
        final String _sql = "select m.* from movie as m inner join movie_ref as mr on m.id = mr.movieId where mr.refType = ? order by mr.sortOrder, mr.id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, refType);
        // LimitOffsetPagingSource adds LIMIT and OFFSET to this query for each page it loads and
        // passes that page's cursor to convertRows. Listing both tables ties invalidation to
        // either of them.
        return new LimitOffsetPagingSource<MovieEntity>(_statement, __db, new String[] {"movie", "movie_ref"}) {
            @Override
            public List<MovieEntity> convertRows(final Cursor cursor) {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                final int _cursorIndexOfHCoverUrl = CursorUtil.getColumnIndexOrThrow(cursor, "hCoverUrl");
                final int _cursorIndexOfVCoverUrl = CursorUtil.getColumnIndexOrThrow(cursor, "vCoverUrl");
                final int _cursorIndexOfDescribe = CursorUtil.getColumnIndexOrThrow(cursor, "describe");
                final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(cursor, "score");
                final int _cursorIndexOfCollected = CursorUtil.getColumnIndexOrThrow(cursor, "collected");
                final int _cursorIndexOfMovieType = CursorUtil.getColumnIndexOrThrow(cursor, "movieType");
                final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(cursor, "categories");
                final int _cursorIndexOfOnlineYear = CursorUtil.getColumnIndexOrThrow(cursor, "onlineYear");
                final int _cursorIndexOfSectionCount = CursorUtil.getColumnIndexOrThrow(cursor, "sectionCount");
                final int _cursorIndexOfShortDescribe = CursorUtil.getColumnIndexOrThrow(cursor, "shortDescribe");
                final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(cursor, "country");
                final int _cursorIndexOfDownloadListJson = CursorUtil.getColumnIndexOrThrow(cursor, "downloadListJson");
                final int _cursorIndexOfNeedVip = CursorUtil.getColumnIndexOrThrow(cursor, "needVip");
                final int _cursorIndexOfShowDownload = CursorUtil.getColumnIndexOrThrow(cursor, "showDownload");
                final int _cursorIndexOfResourceType = CursorUtil.getColumnIndexOrThrow(cursor, "resourceType");
                final int _cursorIndexOfJxDramaId = CursorUtil.getColumnIndexOrThrow(cursor, "jxDramaId");
                // The list is presized to the page's row count. moveToNext, starting from before
                // the first row, visits each row once, and an empty page gives an empty list.
                final List<MovieEntity> _result = new ArrayList<MovieEntity>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final MovieEntity _item;
                    final int _tmpId;
                    _tmpId = cursor.getInt(_cursorIndexOfId);
                    final String _tmpName;
                    if (cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = cursor.getString(_cursorIndexOfName);
                    }
                    final String _tmpHCoverUrl;
                    if (cursor.isNull(_cursorIndexOfHCoverUrl)) {
                        _tmpHCoverUrl = null;
                    } else {
                        _tmpHCoverUrl = cursor.getString(_cursorIndexOfHCoverUrl);
                    }
                    final String _tmpVCoverUrl;
                    if (cursor.isNull(_cursorIndexOfVCoverUrl)) {
                        _tmpVCoverUrl = null;
                    } else {
                        _tmpVCoverUrl = cursor.getString(_cursorIndexOfVCoverUrl);
                    }
                    final String _tmpDescribe;
                    if (cursor.isNull(_cursorIndexOfDescribe)) {
                        _tmpDescribe = null;
                    } else {
                        _tmpDescribe = cursor.getString(_cursorIndexOfDescribe);
                    }
                    final float _tmpScore;
                    _tmpScore = cursor.getFloat(_cursorIndexOfScore);
                    final boolean _tmpCollected;
                    final int _tmp;
                    _tmp = cursor.getInt(_cursorIndexOfCollected);
                    // Nonzero means collected, as in the single-row reads.
                    _tmpCollected = _tmp != 0;
                    final int _tmpMovieType;
                    _tmpMovieType = cursor.getInt(_cursorIndexOfMovieType);
                    final String _tmpCategories;
                    if (cursor.isNull(_cursorIndexOfCategories)) {
                        _tmpCategories = null;
                    } else {
                        _tmpCategories = cursor.getString(_cursorIndexOfCategories);
                    }
                    final int _tmpOnlineYear;
                    _tmpOnlineYear = cursor.getInt(_cursorIndexOfOnlineYear);
                    final int _tmpSectionCount;
                    _tmpSectionCount = cursor.getInt(_cursorIndexOfSectionCount);
                    final String _tmpShortDescribe;
                    if (cursor.isNull(_cursorIndexOfShortDescribe)) {
                        _tmpShortDescribe = null;
                    } else {
                        _tmpShortDescribe = cursor.getString(_cursorIndexOfShortDescribe);
                    }
                    final String _tmpCountry;
                    if (cursor.isNull(_cursorIndexOfCountry)) {
                        _tmpCountry = null;
                    } else {
                        _tmpCountry = cursor.getString(_cursorIndexOfCountry);
                    }
                    final String _tmpDownloadListJson;
                    if (cursor.isNull(_cursorIndexOfDownloadListJson)) {
                        _tmpDownloadListJson = null;
                    } else {
                        _tmpDownloadListJson = cursor.getString(_cursorIndexOfDownloadListJson);
                    }
                    final int _tmpNeedVip;
                    _tmpNeedVip = cursor.getInt(_cursorIndexOfNeedVip);
                    final int _tmpShowDownload;
                    _tmpShowDownload = cursor.getInt(_cursorIndexOfShowDownload);
                    final int _tmpResourceType;
                    _tmpResourceType = cursor.getInt(_cursorIndexOfResourceType);
                    final long _tmpJxDramaId;
                    _tmpJxDramaId = cursor.getLong(_cursorIndexOfJxDramaId);
                    // Same constructor order as the other mapping blocks; they must change
                    // together.
                    _item = new MovieEntity(_tmpId,_tmpName,_tmpHCoverUrl,_tmpVCoverUrl,_tmpDescribe,_tmpScore,_tmpCollected,_tmpMovieType,_tmpCategories,_tmpOnlineYear,_tmpSectionCount,_tmpShortDescribe,_tmpCountry,_tmpDownloadListJson,_tmpNeedVip,_tmpShowDownload,_tmpResourceType,_tmpJxDramaId);
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    // Flow version of the same join as moviePagingSource. It emits the whole list for refType at
    // once and emits again whenever movie or movie_ref changes, for example after collectMovie
    // flips a flag.
    @Override
    public Flow getMovieByType(final int refType) {
        final String _sql = "select m.* from movie as m inner join movie_ref as mr on m.id = mr.movieId where mr.refType = ? order by mr.sortOrder, mr.id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, refType);
        // Both tables are observed because a new or removed movie_ref row changes which movies
        // belong to the list, even when the movie table is untouched.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"movie",
            "movie_ref"}, new Callable<List<MovieEntity>>() {
            @Override
            public List<MovieEntity> call() throws Exception {
                // The cursor is opened fresh on every emission and closed in the finally below.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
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
                    // An unmatched refType gives an empty list rather than null.
                    final List<MovieEntity> _result = new ArrayList<MovieEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final MovieEntity _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpName;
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
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfCollected);
                        _tmpCollected = _tmp != 0;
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
                        _item = new MovieEntity(_tmpId,_tmpName,_tmpHCoverUrl,_tmpVCoverUrl,_tmpDescribe,_tmpScore,_tmpCollected,_tmpMovieType,_tmpCategories,_tmpOnlineYear,_tmpSectionCount,_tmpShortDescribe,_tmpCountry,_tmpDownloadListJson,_tmpNeedVip,_tmpShowDownload,_tmpResourceType,_tmpJxDramaId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The query is released only when the callable is finalized, because every emission of
            // the Flow runs it again.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    // Reports that this DAO needs no type converters, because every column maps straight to a
    // primitive or a String.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
