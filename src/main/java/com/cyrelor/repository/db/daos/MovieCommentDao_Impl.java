/*
 * Maps the movie_comment table to suspend calls, Flows and paging sources. It offers six
 * single-statement writes (likes, content status, reply counts, delete by movie), an
 * insert-or-update path for one or many entities, and reads that turn rows into CommentUiData or
 * SimpleCommentUiData. Each read walks its cursor once to collect user ids (and, for list reads,
 * comment ids), runs the private relation fetchers that fill LongSparseArray maps from the user
 * and comment_reply tables, then walks the cursor again to build each item from its row plus the
 * filled maps. The reply fetcher itself calls the user fetcher and a second comment_reply lookup
 * for each reply's target, so one page can trigger several nested IN queries, each split into
 * batches when keys exceed Room's bind limit. Writes run inside a transaction on Room's coroutine
 * executor, and Flow and paging reads watch the tables they join so they rerun after a change to
 * any of them.
 */
package com.cyrelor.repository.db.daos;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.LongSparseArray;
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import com.cyrelor.repository.db.Converters;
import com.cyrelor.repository.db.entities.CommentReplyEntity;
import com.cyrelor.repository.db.entities.MovieCommentEntity;
import com.cyrelor.repository.db.entities.UserEntity;
import com.cyrelor.repository.repo.uidata.CommentUiData;
import com.cyrelor.repository.repo.uidata.SimpleCommentUiData;
import com.cyrelor.repository.repo.uidata.SubCommentUiData;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds one shared statement per fixed UPDATE or DELETE query and one upsertion adapter, all bound
 * to the RoomDatabase passed in, plus a Converters instance used by every write and read of
 * commentTime.
 */
public final class MovieCommentDao_Impl implements MovieCommentDao {
  /**
   * Database that every query, transaction and shared statement here runs against; the anonymous
   * adapters and callables below capture this same instance.
   */
  private final RoomDatabase __db;

  /**
   * Converts commentTime between Date and the Long stored in SQLite: dateToTimestamp on write,
   * fromTimestamp on every read, where a NULL column is passed in as a null Long.
   */
  private final Converters __converters = new Converters();

  /**
   * Shared statements are compiled once per query string and reused: acquire hands out the cached
   * statement when it is free, and release returns it, so each method that acquires one releases
   * it in finally; if the cached one is still held, acquire builds a new statement instead.
   */
  private final SharedSQLiteStatement __preparedStmtOfLikeComment;

  private final SharedSQLiteStatement __preparedStmtOfDisLikeComment;

  private final SharedSQLiteStatement __preparedStmtOfUpdateContentStatus;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCommentByMovieId;

  private final SharedSQLiteStatement __preparedStmtOfIncreaseReplyCount;

  private final SharedSQLiteStatement __preparedStmtOfDecreaseReplyCount;

  /**
   * Pairs an INSERT adapter with an UPDATE-by-id adapter; upsert tries the insert first and, when
   * it fails on a unique-key conflict, runs the update with the same entity.
   */
  private final EntityUpsertionAdapter<MovieCommentEntity> __upsertionAdapterOfMovieCommentEntity;

  /**
   * Only builds the statement and adapter objects; no SQL is compiled or run until a method first
   * acquires a statement or calls the adapter.
   */
  public MovieCommentDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfLikeComment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the flag and adds one to likeCount in a single UPDATE, so both columns change
        // together; an id with no row updates nothing and raises no error.
        final String _query = "update movie_comment set liked = 1, likeCount = likeCount+1 where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDisLikeComment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subtraction has no lower bound in the SQL, so a row whose likeCount is 0 ends at -1,
        // and liked becomes 0 whatever it was before.
        final String _query = "update movie_comment set liked = 0, likeCount = likeCount - 1 where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateContentStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order fixes the binds: contentStatus is parameter 1 and the comment id
        // parameter 2, the reverse of the method's argument order.
        final String _query = "update movie_comment set contentStatus = ? where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCommentByMovieId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every movie_comment row for the movie in one statement; this statement does not
        // touch the comment_reply table.
        final String _query = "delete from movie_comment where movieId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfIncreaseReplyCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The reply counter lives on the parent row and moves by one per call; nothing in this
        // class ties it to an insert into comment_reply, so it changes only when a caller invokes
        // this method.
        final String _query = "update movie_comment set replyCount = replyCount + 1 where id = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfDecreaseReplyCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Mirror of the increase; with no floor in the SQL, a replyCount of 0 becomes -1.
        final String _query = "update movie_comment set replyCount = replyCount - 1 where id = ?";
        return _query;
      }
    };
    this.__upsertionAdapterOfMovieCommentEntity = new EntityUpsertionAdapter<MovieCommentEntity>(
        new EntityInsertionAdapter<MovieCommentEntity>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes bind indexes 1 to 9 in bind below; adding or moving a column
        // means changing this string and every index after it.
        return "INSERT INTO `movie_comment` (`id`,`movieId`,`userId`,`content`,`liked`,`likeCount`,`commentTime`,`contentStatus`,`replyCount`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final MovieCommentEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getMovieId());
        statement.bindLong(3, entity.getUserId());
        if (entity.getContent() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getContent());
        }
        // Booleans are stored as 1 or 0; the reads in this class treat any nonzero value as true.
        final int _tmp = entity.getLiked() ? 1 : 0;
        statement.bindLong(5, _tmp);
        statement.bindLong(6, entity.getLikeCount());
        // When dateToTimestamp returns null, column 7 is bound as SQL NULL rather than a number.
        final Long _tmp_1 = __converters.dateToTimestamp(entity.getCommentTime());
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_1);
        }
        statement.bindLong(8, entity.getContentStatus());
        statement.bindLong(9, entity.getReplyCount());
      }
    }, new EntityDeletionOrUpdateAdapter<MovieCommentEntity>(__db) {
      @Override
      public String createQuery() {
        // Sets every column, including id to its own value, and matches the row through the extra
        // parameter 10.
        return "UPDATE `movie_comment` SET `id` = ?,`movieId` = ?,`userId` = ?,`content` = ?,`liked` = ?,`likeCount` = ?,`commentTime` = ?,`contentStatus` = ?,`replyCount` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final MovieCommentEntity entity) {
        // Binds in the same order as the insert adapter so both agree on indexes 1 to 9.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getMovieId());
        statement.bindLong(3, entity.getUserId());
        if (entity.getContent() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getContent());
        }
        final int _tmp = entity.getLiked() ? 1 : 0;
        statement.bindLong(5, _tmp);
        statement.bindLong(6, entity.getLikeCount());
        final Long _tmp_1 = __converters.dateToTimestamp(entity.getCommentTime());
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_1);
        }
        statement.bindLong(8, entity.getContentStatus());
        statement.bindLong(9, entity.getReplyCount());
        // Parameter 10 is the WHERE id; it is the same id bound as parameter 1, so the primary key
        // stays unchanged.
        statement.bindLong(10, entity.getId());
      }
    });
  }

  @Override
  public Object likeComment(final int commentId, final Continuation<? super Unit> $completion) {
    // The true flag makes Room run the callable as a transaction on its coroutine executor and
    // suspend the caller until it finishes; the result is Unit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction begins and released after it ends, both
        // in this callable, and the finally block frees it even when the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfLikeComment.acquire();
        int _argIndex = 1;
        // Rebinding on every call overwrites whatever the shared statement held from its previous
        // use.
        _stmt.bindLong(_argIndex, commentId);
        // setTransactionSuccessful is reached only if executeUpdateDelete returns without
        // throwing; otherwise endTransaction rolls the change back and the exception reaches the
        // caller.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfLikeComment.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object disLikeComment(final int commentId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDisLikeComment.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, commentId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDisLikeComment.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateContentStatus(final int commentId, final int contentStatus,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateContentStatus.acquire();
        int _argIndex = 1;
        // contentStatus goes to parameter 1 because its SET placeholder comes before the WHERE
        // placeholder in the SQL.
        _stmt.bindLong(_argIndex, contentStatus);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, commentId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateContentStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteCommentByMovieId(final int movieId,
      final Continuation<? super Unit> $completion) {
    // Runs as a write transaction like the other updates; the row count returned by
    // executeUpdateDelete is discarded.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCommentByMovieId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, movieId);
        __db.beginTransaction();
        try {
          // A movie with no comments deletes nothing and the call still completes normally.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteCommentByMovieId.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object increaseReplyCount(final int commentId,
      final Continuation<? super Unit> $completion) {
    // Each call adds exactly one; concurrent calls run one at a time on the transaction executor,
    // so two calls on a row at 3 leave it at 5.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfIncreaseReplyCount.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, commentId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfIncreaseReplyCount.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object decreaseReplyCount(final int commentId,
      final Continuation<? super Unit> $completion) {
    // Same shape as increaseReplyCount, on the decrement statement; a row at replyCount 0 becomes
    // -1.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDecreaseReplyCount.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, commentId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDecreaseReplyCount.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertComment(final MovieCommentEntity comment,
      final Continuation<? super Unit> $completion) {
    // Wrapping the upsert in an explicit transaction makes the insert attempt and any fallback
    // update commit or roll back together.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __upsertionAdapterOfMovieCommentEntity.upsert(comment);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertComments(final List<MovieCommentEntity> comments,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list shares one transaction: if any element throws an error the adapter does
          // not handle, none of the list is kept; an empty list commits with no writes.
          __upsertionAdapterOfMovieCommentEntity.upsert(comments);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public PagingSource<Integer, CommentUiData> hotComments(final int movieId) {
    // Rows with equal likeCount have no tie-break in the SQL, so their relative order, and hence
    // which page they fall on, is not fixed by the query.
    final String _sql = "select * from movie_comment where movieId = ?  order by likeCount desc";
    // The single argument is the movie id; the paging source keeps this query and adds its own
    // LIMIT and OFFSET for each page it loads.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, movieId);
    // The three table names are watched for invalidation: a change to users or replies, not only
    // to comments, invalidates the source, since each item embeds a user and its replies.
    return new LimitOffsetPagingSource<CommentUiData>(_statement, __db, "user", "comment_reply", "movie_comment") {
      @Override
      public List<CommentUiData> convertRows(final Cursor pagedCursor) {
        // The code below moves back to position -1 and reads every row twice, so the cursor used
        // from here on must allow moving back to the start.
        final Cursor cursor = com.cyrelor.repository.db.PagedCursors.rewindable(pagedCursor);
        // Column indexes are looked up by name once per page; getColumnIndexOrThrow fails the page
        // if any column is missing.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(cursor, "movieId");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
        final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
        final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(cursor, "liked");
        final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(cursor, "likeCount");
        final int _cursorIndexOfCommentTime = CursorUtil.getColumnIndexOrThrow(cursor, "commentTime");
        final int _cursorIndexOfContentStatus = CursorUtil.getColumnIndexOrThrow(cursor, "contentStatus");
        final int _cursorIndexOfReplyCount = CursorUtil.getColumnIndexOrThrow(cursor, "replyCount");
        // Keys start out mapped to null; after the fetch, a user id with no row in user still maps
        // to null, and that item gets a null user.
        final LongSparseArray<UserEntity> _collectionUser = new LongSparseArray<UserEntity>();
        final LongSparseArray<ArrayList<SubCommentUiData>> _collectionReplies = new LongSparseArray<ArrayList<SubCommentUiData>>();
        // Duplicate user ids collapse into one key: a page with comments by users 5, 5 and 9
        // leaves two keys, and one IN query binds 5 and 9.
        while (cursor.moveToNext()) {
          final long _tmpKey = cursor.getLong(_cursorIndexOfUserId);
          _collectionUser.put(_tmpKey, null);
          final long _tmpKey_1 = cursor.getLong(_cursorIndexOfId);
          // The get check keeps an existing list when a comment id repeats, so rows with the same
          // id share one list instead of replacing it.
          if (_collectionReplies.get(_tmpKey_1) == null) {
            _collectionReplies.put(_tmpKey_1, new ArrayList<SubCommentUiData>());
          }
        }
        // Position -1 is before the first row, so the next moveToNext starts the second pass at
        // row 0.
        cursor.moveToPosition(-1);
        // Both maps must be filled before the second pass reads them; the user fetch replaces null
        // values, while the reply fetch appends to the lists already in the map.
        MovieCommentDao_Impl.this.__fetchRelationshipuserAscomCyrelorRepositoryDbEntitiesUserEntity(_collectionUser);
        MovieCommentDao_Impl.this.__fetchRelationshipcommentReplyAscomCyrelorRepositoryRepoUidataSubCommentUiData(_collectionReplies);
        // Sized to the page's row count, since each row yields exactly one item.
        final List<CommentUiData> _result = new ArrayList<CommentUiData>(cursor.getCount());
        while (cursor.moveToNext()) {
          final CommentUiData _item;
          final int _tmpId;
          _tmpId = cursor.getInt(_cursorIndexOfId);
          final int _tmpMovieId;
          _tmpMovieId = cursor.getInt(_cursorIndexOfMovieId);
          final int _tmpUserId;
          _tmpUserId = cursor.getInt(_cursorIndexOfUserId);
          final String _tmpContent;
          if (cursor.isNull(_cursorIndexOfContent)) {
            _tmpContent = null;
          } else {
            _tmpContent = cursor.getString(_cursorIndexOfContent);
          }
          final boolean _tmpLiked;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfLiked);
          // Any nonzero stored value reads as liked; only 0 reads as not liked.
          _tmpLiked = _tmp != 0;
          final int _tmpLikeCount;
          _tmpLikeCount = cursor.getInt(_cursorIndexOfLikeCount);
          final Date _tmpCommentTime;
          final Long _tmp_1;
          if (cursor.isNull(_cursorIndexOfCommentTime)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = cursor.getLong(_cursorIndexOfCommentTime);
          }
          // fromTimestamp receives null for a NULL column, so the entity's date is whatever
          // Converters returns for null.
          _tmpCommentTime = __converters.fromTimestamp(_tmp_1);
          final int _tmpContentStatus;
          _tmpContentStatus = cursor.getInt(_cursorIndexOfContentStatus);
          final int _tmpReplyCount;
          _tmpReplyCount = cursor.getInt(_cursorIndexOfReplyCount);
          final MovieCommentEntity _tmpComment;
          _tmpComment = new MovieCommentEntity(_tmpId,_tmpMovieId,_tmpUserId,_tmpContent,_tmpLiked,_tmpLikeCount,_tmpCommentTime,_tmpContentStatus,_tmpReplyCount);
          final UserEntity _tmpUser;
          final long _tmpKey_2;
          _tmpKey_2 = cursor.getLong(_cursorIndexOfUserId);
          // Reads the same user id again to look up the filled map; a missing user yields null
          // here.
          _tmpUser = _collectionUser.get(_tmpKey_2);
          ArrayList<SubCommentUiData> _tmpRepliesCollection;
          final long _tmpKey_3;
          _tmpKey_3 = cursor.getLong(_cursorIndexOfId);
          _tmpRepliesCollection = _collectionReplies.get(_tmpKey_3);
          // Every comment id received a list in the first pass, so the map normally returns one;
          // otherwise a new empty list is used, so no item holds a null reply list.
          if (_tmpRepliesCollection == null) {
            _tmpRepliesCollection = new ArrayList<SubCommentUiData>();
          }
          // A comment with no comment_reply rows keeps the empty list seeded in the first pass.
          _item = new CommentUiData(_tmpComment,_tmpUser,_tmpRepliesCollection);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public PagingSource<Integer, CommentUiData> newestComments(final int movieId) {
    // SQLite sorts NULL below every number, so under desc rows with a NULL commentTime come last;
    // equal times have no tie-break.
    final String _sql = "select * from movie_comment where movieId = ? order by commentTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, movieId);
    // Watches the same three tables as hotComments, for the same reason: each item embeds a user
    // and replies.
    return new LimitOffsetPagingSource<CommentUiData>(_statement, __db, "user", "comment_reply", "movie_comment") {
      @Override
      public List<CommentUiData> convertRows(final Cursor pagedCursor) {
        final Cursor cursor = com.cyrelor.repository.db.PagedCursors.rewindable(pagedCursor);
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(cursor, "movieId");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
        final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
        final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(cursor, "liked");
        final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(cursor, "likeCount");
        final int _cursorIndexOfCommentTime = CursorUtil.getColumnIndexOrThrow(cursor, "commentTime");
        final int _cursorIndexOfContentStatus = CursorUtil.getColumnIndexOrThrow(cursor, "contentStatus");
        final int _cursorIndexOfReplyCount = CursorUtil.getColumnIndexOrThrow(cursor, "replyCount");
        final LongSparseArray<UserEntity> _collectionUser = new LongSparseArray<UserEntity>();
        final LongSparseArray<ArrayList<SubCommentUiData>> _collectionReplies = new LongSparseArray<ArrayList<SubCommentUiData>>();
        // First pass: gathers each distinct user id and seeds one empty reply list per comment id,
        // as in hotComments.
        while (cursor.moveToNext()) {
          final long _tmpKey = cursor.getLong(_cursorIndexOfUserId);
          _collectionUser.put(_tmpKey, null);
          final long _tmpKey_1 = cursor.getLong(_cursorIndexOfId);
          if (_collectionReplies.get(_tmpKey_1) == null) {
            _collectionReplies.put(_tmpKey_1, new ArrayList<SubCommentUiData>());
          }
        }
        // Rewind before the fetches, so the second pass sees every row again.
        cursor.moveToPosition(-1);
        MovieCommentDao_Impl.this.__fetchRelationshipuserAscomCyrelorRepositoryDbEntitiesUserEntity(_collectionUser);
        MovieCommentDao_Impl.this.__fetchRelationshipcommentReplyAscomCyrelorRepositoryRepoUidataSubCommentUiData(_collectionReplies);
        final List<CommentUiData> _result = new ArrayList<CommentUiData>(cursor.getCount());
        // Second pass: one item per row, in commentTime order, combining the row with the filled
        // user and reply maps.
        while (cursor.moveToNext()) {
          final CommentUiData _item;
          final int _tmpId;
          _tmpId = cursor.getInt(_cursorIndexOfId);
          final int _tmpMovieId;
          _tmpMovieId = cursor.getInt(_cursorIndexOfMovieId);
          final int _tmpUserId;
          _tmpUserId = cursor.getInt(_cursorIndexOfUserId);
          final String _tmpContent;
          if (cursor.isNull(_cursorIndexOfContent)) {
            _tmpContent = null;
          } else {
            _tmpContent = cursor.getString(_cursorIndexOfContent);
          }
          final boolean _tmpLiked;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfLiked);
          _tmpLiked = _tmp != 0;
          final int _tmpLikeCount;
          _tmpLikeCount = cursor.getInt(_cursorIndexOfLikeCount);
          final Date _tmpCommentTime;
          final Long _tmp_1;
          if (cursor.isNull(_cursorIndexOfCommentTime)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = cursor.getLong(_cursorIndexOfCommentTime);
          }
          _tmpCommentTime = __converters.fromTimestamp(_tmp_1);
          final int _tmpContentStatus;
          _tmpContentStatus = cursor.getInt(_cursorIndexOfContentStatus);
          final int _tmpReplyCount;
          _tmpReplyCount = cursor.getInt(_cursorIndexOfReplyCount);
          final MovieCommentEntity _tmpComment;
          _tmpComment = new MovieCommentEntity(_tmpId,_tmpMovieId,_tmpUserId,_tmpContent,_tmpLiked,_tmpLikeCount,_tmpCommentTime,_tmpContentStatus,_tmpReplyCount);
          final UserEntity _tmpUser;
          final long _tmpKey_2;
          _tmpKey_2 = cursor.getLong(_cursorIndexOfUserId);
          _tmpUser = _collectionUser.get(_tmpKey_2);
          ArrayList<SubCommentUiData> _tmpRepliesCollection;
          final long _tmpKey_3;
          _tmpKey_3 = cursor.getLong(_cursorIndexOfId);
          _tmpRepliesCollection = _collectionReplies.get(_tmpKey_3);
          if (_tmpRepliesCollection == null) {
            _tmpRepliesCollection = new ArrayList<SubCommentUiData>();
          }
          _item = new CommentUiData(_tmpComment,_tmpUser,_tmpRepliesCollection);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Emits a movie's full comment list with users and replies, and emits again after any change to
   * user, comment_reply or movie_comment; the SQL has no ORDER BY, so list order is whatever
   * SQLite returns.
   */
  @Override
  public Flow getComments(final int movieId) {
    final String _sql = "select * from movie_comment where movieId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, movieId);
    // Room calls this callable once per emission, reusing the same bound statement each time; the
    // true flag marks each run as transactional.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"user","comment_reply","movie_comment"}, new Callable<List<CommentUiData>>() {
      @Override
      public List<CommentUiData> call() throws Exception {
        // Runs the main query and the nested user and reply queries inside one transaction, so all
        // of them read the same state of the tables.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movieId");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
            final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
            final int _cursorIndexOfCommentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "commentTime");
            final int _cursorIndexOfContentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "contentStatus");
            final int _cursorIndexOfReplyCount = CursorUtil.getColumnIndexOrThrow(_cursor, "replyCount");
            final LongSparseArray<UserEntity> _collectionUser = new LongSparseArray<UserEntity>();
            final LongSparseArray<ArrayList<SubCommentUiData>> _collectionReplies = new LongSparseArray<ArrayList<SubCommentUiData>>();
            // First pass over the whole result: distinct user ids and one empty reply list per
            // comment id.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfUserId);
              _collectionUser.put(_tmpKey, null);
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              if (_collectionReplies.get(_tmpKey_1) == null) {
                _collectionReplies.put(_tmpKey_1, new ArrayList<SubCommentUiData>());
              }
            }
            // Rewind so the second pass, after the fetches, starts again at row 0.
            _cursor.moveToPosition(-1);
            MovieCommentDao_Impl.this.__fetchRelationshipuserAscomCyrelorRepositoryDbEntitiesUserEntity(_collectionUser);
            MovieCommentDao_Impl.this.__fetchRelationshipcommentReplyAscomCyrelorRepositoryRepoUidataSubCommentUiData(_collectionReplies);
            // An empty result still goes through both passes; the fetchers return at once for
            // empty maps and the emission is an empty list.
            final List<CommentUiData> _result = new ArrayList<CommentUiData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final CommentUiData _item;
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final int _tmpMovieId;
              _tmpMovieId = _cursor.getInt(_cursorIndexOfMovieId);
              final int _tmpUserId;
              _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
              final String _tmpContent;
              if (_cursor.isNull(_cursorIndexOfContent)) {
                _tmpContent = null;
              } else {
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
              }
              final boolean _tmpLiked;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfLiked);
              _tmpLiked = _tmp != 0;
              final int _tmpLikeCount;
              _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
              final Date _tmpCommentTime;
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfCommentTime)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfCommentTime);
              }
              _tmpCommentTime = __converters.fromTimestamp(_tmp_1);
              final int _tmpContentStatus;
              _tmpContentStatus = _cursor.getInt(_cursorIndexOfContentStatus);
              final int _tmpReplyCount;
              _tmpReplyCount = _cursor.getInt(_cursorIndexOfReplyCount);
              final MovieCommentEntity _tmpComment;
              _tmpComment = new MovieCommentEntity(_tmpId,_tmpMovieId,_tmpUserId,_tmpContent,_tmpLiked,_tmpLikeCount,_tmpCommentTime,_tmpContentStatus,_tmpReplyCount);
              final UserEntity _tmpUser;
              final long _tmpKey_2;
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfUserId);
              _tmpUser = _collectionUser.get(_tmpKey_2);
              ArrayList<SubCommentUiData> _tmpRepliesCollection;
              final long _tmpKey_3;
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
              _tmpRepliesCollection = _collectionReplies.get(_tmpKey_3);
              if (_tmpRepliesCollection == null) {
                _tmpRepliesCollection = new ArrayList<SubCommentUiData>();
              }
              _item = new CommentUiData(_tmpComment,_tmpUser,_tmpRepliesCollection);
              _result.add(_item);
            }
            // Success is marked only after every row is built; an exception in a pass or a fetch
            // ends the transaction without commit and fails this emission.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed on every path, but the statement is kept, because the flow may
            // run the query again.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The bound statement outlives each run and goes back to Room's pool only when this callable
      // is finalized, after the flow no longer references it.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Watches one comment by id and emits null when no row matches, for example after the comment is
   * deleted; comment_reply is not watched because the result carries no replies.
   */
  @Override
  public Flow getCommentFlow(final int commentId) {
    final String _sql = "select * from movie_comment where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, commentId);
    return CoroutinesRoom.createFlow(__db, true, new String[] {"user","movie_comment"}, new Callable<SimpleCommentUiData>() {
      @Override
      public SimpleCommentUiData call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movieId");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
            final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
            final int _cursorIndexOfCommentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "commentTime");
            final int _cursorIndexOfContentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "contentStatus");
            final int _cursorIndexOfReplyCount = CursorUtil.getColumnIndexOrThrow(_cursor, "replyCount");
            // Only users are joined here: a SimpleCommentUiData holds just the comment and its
            // poster.
            final LongSparseArray<UserEntity> _collectionUser = new LongSparseArray<UserEntity>();
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfUserId);
              _collectionUser.put(_tmpKey, null);
            }
            // Rewind after collecting the user id, so moveToFirst below reads the same row again.
            _cursor.moveToPosition(-1);
            MovieCommentDao_Impl.this.__fetchRelationshipuserAscomCyrelorRepositoryDbEntitiesUserEntity(_collectionUser);
            final SimpleCommentUiData _result;
            // moveToFirst takes the first matching row and ignores any others; when nothing
            // matched it returns false and the result is null.
            if (_cursor.moveToFirst()) {
              final MovieCommentEntity _tmpComment;
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final int _tmpMovieId;
              _tmpMovieId = _cursor.getInt(_cursorIndexOfMovieId);
              final int _tmpUserId;
              _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
              final String _tmpContent;
              if (_cursor.isNull(_cursorIndexOfContent)) {
                _tmpContent = null;
              } else {
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
              }
              final boolean _tmpLiked;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfLiked);
              _tmpLiked = _tmp != 0;
              final int _tmpLikeCount;
              _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
              final Date _tmpCommentTime;
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfCommentTime)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfCommentTime);
              }
              _tmpCommentTime = __converters.fromTimestamp(_tmp_1);
              final int _tmpContentStatus;
              _tmpContentStatus = _cursor.getInt(_cursorIndexOfContentStatus);
              final int _tmpReplyCount;
              _tmpReplyCount = _cursor.getInt(_cursorIndexOfReplyCount);
              _tmpComment = new MovieCommentEntity(_tmpId,_tmpMovieId,_tmpUserId,_tmpContent,_tmpLiked,_tmpLikeCount,_tmpCommentTime,_tmpContentStatus,_tmpReplyCount);
              final UserEntity _tmpPoster;
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfUserId);
              // Null when the poster's id has no row in user.
              _tmpPoster = _collectionUser.get(_tmpKey_1);
              _result = new SimpleCommentUiData(_tmpComment,_tmpPoster);
            } else {
              _result = null;
            }
            // Marked successful even when the result is null, since an absent comment is a normal
            // outcome and not an error.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * One-shot form of getCommentFlow: same query and mapping, run once inside a transaction,
   * returning null when no comment has the id.
   */
  @Override
  public Object getComment(final int commentId,
      final Continuation<? super SimpleCommentUiData> $completion) {
    final String _sql = "select * from movie_comment where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, commentId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<SimpleCommentUiData>() {
      @Override
      public SimpleCommentUiData call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movieId");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
            final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
            final int _cursorIndexOfCommentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "commentTime");
            final int _cursorIndexOfContentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "contentStatus");
            final int _cursorIndexOfReplyCount = CursorUtil.getColumnIndexOrThrow(_cursor, "replyCount");
            final LongSparseArray<UserEntity> _collectionUser = new LongSparseArray<UserEntity>();
            // Collects the poster's id so one user query can run before the row is mapped.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfUserId);
              _collectionUser.put(_tmpKey, null);
            }
            _cursor.moveToPosition(-1);
            MovieCommentDao_Impl.this.__fetchRelationshipuserAscomCyrelorRepositoryDbEntitiesUserEntity(_collectionUser);
            final SimpleCommentUiData _result;
            if (_cursor.moveToFirst()) {
              final MovieCommentEntity _tmpComment;
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final int _tmpMovieId;
              _tmpMovieId = _cursor.getInt(_cursorIndexOfMovieId);
              final int _tmpUserId;
              _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
              final String _tmpContent;
              if (_cursor.isNull(_cursorIndexOfContent)) {
                _tmpContent = null;
              } else {
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
              }
              final boolean _tmpLiked;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfLiked);
              _tmpLiked = _tmp != 0;
              final int _tmpLikeCount;
              _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
              final Date _tmpCommentTime;
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfCommentTime)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfCommentTime);
              }
              _tmpCommentTime = __converters.fromTimestamp(_tmp_1);
              final int _tmpContentStatus;
              _tmpContentStatus = _cursor.getInt(_cursorIndexOfContentStatus);
              final int _tmpReplyCount;
              _tmpReplyCount = _cursor.getInt(_cursorIndexOfReplyCount);
              _tmpComment = new MovieCommentEntity(_tmpId,_tmpMovieId,_tmpUserId,_tmpContent,_tmpLiked,_tmpLikeCount,_tmpCommentTime,_tmpContentStatus,_tmpReplyCount);
              final UserEntity _tmpPoster;
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfUserId);
              _tmpPoster = _collectionUser.get(_tmpKey_1);
              _result = new SimpleCommentUiData(_tmpComment,_tmpPoster);
            } else {
              _result = null;
            }
            // Commits the read-only transaction after the single result is built.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            // Released here, unlike in the flow versions, because this statement serves exactly
            // one run.
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Fills every key of _map with the matching UserEntity, using one SELECT ... IN query or
   * recursive batches when there are too many keys; keys with no user row keep their null value.
   * Returns at once for an empty map, so callers may pass maps built from empty results.
   */
  private void __fetchRelationshipuserAscomCyrelorRepositoryDbEntitiesUserEntity(
      final LongSparseArray<UserEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // The bind limit caps how many ids one IN list can hold. If the limit is 999, 2000 keys run as
    // batches of 999, 999 and 2, each a recursive call that takes the single-query path below.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Fetch in batches that stay under SQLite's bind-parameter limit
      LongSparseArray<UserEntity> _batch = new LongSparseArray<UserEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      final int _mapSize = _map.size();
      int _mapIndex = 0;
      int _batchSize = 0;
      while (_mapIndex < _mapSize) {
        // Batch values start as null; the recursive call replaces them with users where rows
        // exist.
        _batch.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _batchSize++;
        if (_batchSize == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipuserAscomCyrelorRepositoryDbEntitiesUserEntity(_batch);
          // putAll copies the filled values back, because the recursive call wrote into the batch
          // map, not into _map.
          _map.putAll(_batch);
          // A fresh map per batch, so the next query binds only its own keys.
          _batch = new LongSparseArray<UserEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _batchSize = 0;
        }
      }
      // Sends the last partial batch; when the key count is an exact multiple of the limit,
      // nothing is left and this is skipped.
      if (_batchSize > 0) {
        __fetchRelationshipuserAscomCyrelorRepositoryDbEntitiesUserEntity(_batch);
        _map.putAll(_batch);
      }
      // Returning here keeps the oversized map from also reaching the single-query path with too
      // many parameters.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`nickname`,`avatar`,`vipExpiredTime` FROM `user` WHERE `id` IN (");
    final int _inputSize = _map.size();
    // One placeholder per key, comma separated, so the count matches the binds in the loop below.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The IN list is the only parameter source, so the count is just the number of keys.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys in the sparse array's index order; order does not affect an IN match.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Rows are read in a single pass here, with no rewind.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the result has no id column, the method returns without filling anything and every
      // value stays null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed indexes follow the column order of the SELECT string above; reordering that string
      // requires changing these too.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfNickname = 1;
      final int _cursorIndexOfAvatar = 2;
      final int _cursorIndexOfVipExpiredTime = 3;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Only requested keys are written, so a row can never add an id the caller did not ask
        // for.
        if (_map.containsKey(_tmpKey)) {
          final UserEntity _item_1;
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final String _tmpNickname;
          if (_cursor.isNull(_cursorIndexOfNickname)) {
            _tmpNickname = null;
          } else {
            _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
          }
          final String _tmpAvatar;
          if (_cursor.isNull(_cursorIndexOfAvatar)) {
            _tmpAvatar = null;
          } else {
            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
          }
          // vipExpiredTime is read with getLong and no NULL check, unlike the two text columns.
          final long _tmpVipExpiredTime;
          _tmpVipExpiredTime = _cursor.getLong(_cursorIndexOfVipExpiredTime);
          _item_1 = new UserEntity(_tmpId,_tmpNickname,_tmpAvatar,_tmpVipExpiredTime);
          // Replaces the null value for this id; a second row with the same id would overwrite the
          // first.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills each key of _map, taken as a comment_reply id, with a SimpleCommentUiData built from
   * that reply row and its poster; keys with no row stay null. Called only for reply targets by
   * the sub-comment fetcher, and it batches the same way as the user fetcher.
   */
  private void __fetchRelationshipcommentReplyAscomCyrelorRepositoryRepoUidataSimpleCommentUiData(
      final LongSparseArray<SimpleCommentUiData> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Same batching as the user fetcher: batches at the bind limit, recursive calls, and putAll to
    // copy each batch's results back.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Fetch in batches that stay under SQLite's bind-parameter limit
      LongSparseArray<SimpleCommentUiData> _batch = new LongSparseArray<SimpleCommentUiData>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      final int _mapSize = _map.size();
      int _mapIndex = 0;
      int _batchSize = 0;
      while (_mapIndex < _mapSize) {
        _batch.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _batchSize++;
        if (_batchSize == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipcommentReplyAscomCyrelorRepositoryRepoUidataSimpleCommentUiData(_batch);
          _map.putAll(_batch);
          _batch = new LongSparseArray<SimpleCommentUiData>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _batchSize = 0;
        }
      }
      if (_batchSize > 0) {
        __fetchRelationshipcommentReplyAscomCyrelorRepositoryRepoUidataSimpleCommentUiData(_batch);
        _map.putAll(_batch);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The reply row is mapped into a MovieCommentEntity, so only the nine columns that type takes
    // are selected; commentId, replyTargetId and replyTargetType are not read here.
    _stringBuilder.append("SELECT `id`,`movieId`,`userId`,`content`,`liked`,`likeCount`,`commentTime`,`contentStatus`,`replyCount` FROM `comment_reply` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // Missing id column means nothing can be matched, so all keys stay null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfMovieId = 1;
      final int _cursorIndexOfUserId = 2;
      final int _cursorIndexOfContent = 3;
      final int _cursorIndexOfLiked = 4;
      final int _cursorIndexOfLikeCount = 5;
      final int _cursorIndexOfCommentTime = 6;
      final int _cursorIndexOfContentStatus = 7;
      final int _cursorIndexOfReplyCount = 8;
      // Posters of the target replies are resolved with the same two-pass pattern as the public
      // reads: collect user ids, fetch, rewind.
      final LongSparseArray<UserEntity> _collectionUser = new LongSparseArray<UserEntity>();
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfUserId);
        _collectionUser.put(_tmpKey, null);
      }
      // Rewind so the second loop re-reads every row after the user fetch.
      _cursor.moveToPosition(-1);
      MovieCommentDao_Impl.this.__fetchRelationshipuserAscomCyrelorRepositoryDbEntitiesUserEntity(_collectionUser);
      while (_cursor.moveToNext()) {
        final long _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
        // Only ids the caller asked for are written, so the map never gains keys.
        if (_map.containsKey(_tmpKey_1)) {
          final SimpleCommentUiData _item_1;
          final MovieCommentEntity _tmpReply;
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final int _tmpMovieId;
          _tmpMovieId = _cursor.getInt(_cursorIndexOfMovieId);
          final int _tmpUserId;
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
          final String _tmpContent;
          if (_cursor.isNull(_cursorIndexOfContent)) {
            _tmpContent = null;
          } else {
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
          }
          final boolean _tmpLiked;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfLiked);
          _tmpLiked = _tmp != 0;
          final int _tmpLikeCount;
          _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
          final Date _tmpCommentTime;
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfCommentTime)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfCommentTime);
          }
          _tmpCommentTime = __converters.fromTimestamp(_tmp_1);
          final int _tmpContentStatus;
          _tmpContentStatus = _cursor.getInt(_cursorIndexOfContentStatus);
          final int _tmpReplyCount;
          _tmpReplyCount = _cursor.getInt(_cursorIndexOfReplyCount);
          _tmpReply = new MovieCommentEntity(_tmpId,_tmpMovieId,_tmpUserId,_tmpContent,_tmpLiked,_tmpLikeCount,_tmpCommentTime,_tmpContentStatus,_tmpReplyCount);
          final UserEntity _tmpPoster;
          final long _tmpKey_2;
          _tmpKey_2 = _cursor.getLong(_cursorIndexOfUserId);
          // Null when the target's poster has no row in user.
          _tmpPoster = _collectionUser.get(_tmpKey_2);
          _item_1 = new SimpleCommentUiData(_tmpReply,_tmpPoster);
          _map.put(_tmpKey_1, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * For each comment id key, appends one SubCommentUiData per comment_reply row whose commentId
   * equals that key to the list already stored under the key. Each entry carries its poster and,
   * through replyTargetId, a SimpleCommentUiData for the reply it answers. Rows whose commentId
   * has no list in _map are skipped.
   */
  private void __fetchRelationshipcommentReplyAscomCyrelorRepositoryRepoUidataSubCommentUiData(
      final LongSparseArray<ArrayList<SubCommentUiData>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Fetch in batches that stay under SQLite's bind-parameter limit; the lists are filled in place
      LongSparseArray<ArrayList<SubCommentUiData>> _batch = new LongSparseArray<ArrayList<SubCommentUiData>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      final int _mapSize = _map.size();
      int _mapIndex = 0;
      int _batchSize = 0;
      while (_mapIndex < _mapSize) {
        // The batch values are the caller's own lists, so the recursive call fills them directly
        // and, unlike the user fetcher, no putAll back is needed.
        _batch.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _batchSize++;
        if (_batchSize == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipcommentReplyAscomCyrelorRepositoryRepoUidataSubCommentUiData(_batch);
          _batch = new LongSparseArray<ArrayList<SubCommentUiData>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _batchSize = 0;
        }
      }
      if (_batchSize > 0) {
        __fetchRelationshipcommentReplyAscomCyrelorRepositoryRepoUidataSubCommentUiData(_batch);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Matches on commentId, not id: one key can return many rows, each appended to that key's
    // list.
    _stringBuilder.append("SELECT `id`,`movieId`,`commentId`,`userId`,`content`,`liked`,`likeCount`,`commentTime`,`contentStatus`,`replyTargetId`,`replyTargetType`,`replyCount` FROM `comment_reply` WHERE `commentId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // The key column here is commentId, the link from a reply to its parent comment.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "commentId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfMovieId = 1;
      final int _cursorIndexOfCommentId = 2;
      final int _cursorIndexOfUserId = 3;
      final int _cursorIndexOfContent = 4;
      final int _cursorIndexOfLiked = 5;
      final int _cursorIndexOfLikeCount = 6;
      final int _cursorIndexOfCommentTime = 7;
      final int _cursorIndexOfContentStatus = 8;
      final int _cursorIndexOfReplyTargetId = 9;
      final int _cursorIndexOfReplyTargetType = 10;
      final int _cursorIndexOfReplyCount = 11;
      final LongSparseArray<UserEntity> _collectionUser = new LongSparseArray<UserEntity>();
      // Reply targets, keyed by replyTargetId and looked up as comment_reply ids by the fetcher
      // called below.
      final LongSparseArray<SimpleCommentUiData> _collectionReplies = new LongSparseArray<SimpleCommentUiData>();
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfUserId);
        _collectionUser.put(_tmpKey, null);
        // Repeated targets collapse into one key; each row adds its target id, and an id with no
        // matching row stays null after the fetch.
        final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfReplyTargetId);
        _collectionReplies.put(_tmpKey_1, null);
      }
      // Rewind after collecting both key sets, so the assembly loop starts at row 0.
      _cursor.moveToPosition(-1);
      // Both maps must be filled before the assembly loop; the target fetch resolves its own
      // posters internally.
      MovieCommentDao_Impl.this.__fetchRelationshipuserAscomCyrelorRepositoryDbEntitiesUserEntity(_collectionUser);
      MovieCommentDao_Impl.this.__fetchRelationshipcommentReplyAscomCyrelorRepositoryRepoUidataSimpleCommentUiData(_collectionReplies);
      while (_cursor.moveToNext()) {
        final long _tmpKey_2 = _cursor.getLong(_itemKeyIndex);
        // The list under the row's commentId is the one the caller passed in, so appending to it
        // fills the caller's CommentUiData directly.
        final ArrayList<SubCommentUiData> _tmpRelation = _map.get(_tmpKey_2);
        if (_tmpRelation != null) {
          final SubCommentUiData _item_1;
          final CommentReplyEntity _tmpComment;
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final int _tmpMovieId;
          _tmpMovieId = _cursor.getInt(_cursorIndexOfMovieId);
          final int _tmpCommentId;
          _tmpCommentId = _cursor.getInt(_cursorIndexOfCommentId);
          final int _tmpUserId;
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
          final String _tmpContent;
          if (_cursor.isNull(_cursorIndexOfContent)) {
            _tmpContent = null;
          } else {
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
          }
          final boolean _tmpLiked;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfLiked);
          _tmpLiked = _tmp != 0;
          final int _tmpLikeCount;
          _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
          final Date _tmpCommentTime;
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfCommentTime)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfCommentTime);
          }
          _tmpCommentTime = __converters.fromTimestamp(_tmp_1);
          final int _tmpContentStatus;
          _tmpContentStatus = _cursor.getInt(_cursorIndexOfContentStatus);
          final int _tmpReplyTargetId;
          _tmpReplyTargetId = _cursor.getInt(_cursorIndexOfReplyTargetId);
          final int _tmpReplyTargetType;
          // replyTargetType is copied into the entity; the target lookup below uses replyTargetId
          // alone.
          _tmpReplyTargetType = _cursor.getInt(_cursorIndexOfReplyTargetType);
          final int _tmpReplyCount;
          _tmpReplyCount = _cursor.getInt(_cursorIndexOfReplyCount);
          _tmpComment = new CommentReplyEntity(_tmpId,_tmpMovieId,_tmpCommentId,_tmpUserId,_tmpContent,_tmpLiked,_tmpLikeCount,_tmpCommentTime,_tmpContentStatus,_tmpReplyTargetId,_tmpReplyTargetType,_tmpReplyCount);
          final UserEntity _tmpPoster;
          final long _tmpKey_3;
          _tmpKey_3 = _cursor.getLong(_cursorIndexOfUserId);
          _tmpPoster = _collectionUser.get(_tmpKey_3);
          final SimpleCommentUiData _tmpReplyTo;
          final long _tmpKey_4;
          _tmpKey_4 = _cursor.getLong(_cursorIndexOfReplyTargetId);
          // Null when the target id had no comment_reply row.
          _tmpReplyTo = _collectionReplies.get(_tmpKey_4);
          _item_1 = new SubCommentUiData(_tmpComment,_tmpPoster,_tmpReplyTo);
          // Replies are appended in cursor order; the SQL has no ORDER BY, so list order is not
          // fixed by the query.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Reports no converter classes to supply from outside; the Converters used here is created
   * directly in its field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
