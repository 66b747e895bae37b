/*
 * Stores, updates and pages the reply rows of the comment_reply table for Room. Each write borrows
 * one of the shared compiled statements, binds its arguments, runs inside a database transaction
 * and gives the statement back in a finally block. The reply pager copies each page cursor into a
 * rewindable one. A first pass collects userId and replyTargetId keys, two fetcher methods fill
 * those keys with users and replied-to rows, and a second pass builds the SubCommentUiData items.
 * The reply-target fetcher runs its own user fetch for the posters of those rows, and both
 * fetchers split key sets that are too large into recursive batches.
 */
package com.cyrelor.repository.db.daos;

import android.database.Cursor;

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
import com.cyrelor.repository.repo.uidata.SimpleCommentUiData;
import com.cyrelor.repository.repo.uidata.SubCommentUiData;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room data access for the comment_reply table, written by hand in the form of the other
 * checked-in DAO implementations. Writes run through CoroutinesRoom.execute inside a transaction;
 * the reply pager builds each reply with its poster and the reply it answers, fetched with
 * separate IN queries.
 */
public final class CommentReplyDao_Impl implements CommentReplyDao {
  /**
   * The database that every shared statement, transaction, query and paging source in this class
   * is bound to.
   */
  private final RoomDatabase __db;

  /**
   * Converts commentTime between Date and a Long timestamp. Both binders and both row readers use
   * it, and a null Long maps to SQL NULL in both directions.
   */
  private final Converters __converters = new Converters();

  /**
   * One compiled statement reused across calls. likeComment acquires it and releases it after each
   * call, so it is never left checked out.
   */
  private final SharedSQLiteStatement __preparedStmtOfLikeComment;

  /**
   * Shared statement owned by disLikeComment. It lowers likeCount without a floor, so a row with
   * likeCount 0 ends at -1 after one call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDisLikeComment;

  /**
   * Shared statement owned by updateContentStatus. Its first placeholder is the status and its
   * second is the id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateContentStatus;

  /**
   * Shared statement owned by deleteByMovieId. It removes every reply of the movie, whatever
   * commentId each reply has.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByMovieId;

  /**
   * Pairs the insert adapter with the update adapter. For each entity it tries the INSERT, and if
   * that fails on a unique-key conflict it runs the UPDATE with the same entity.
   */
  private final EntityUpsertionAdapter<CommentReplyEntity> __upsertionAdapterOfCommentReplyEntity;

  public CommentReplyDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Builds the like statement once. The SQL lives only in createQuery, so a change to it must
    // keep the single id placeholder that likeComment binds.
    this.__preparedStmtOfLikeComment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Each call adds one to likeCount, whatever liked already is.
        final String _query = "update comment_reply set liked = 1, likeCount = likeCount+1 where id = ?";
        return _query;
      }
    };
    // Builds the dislike statement, mirroring the like statement with liked set to 0 and a
    // decrement.
    this.__preparedStmtOfDisLikeComment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update comment_reply set liked = 0, likeCount = likeCount - 1 where id = ?";
        return _query;
      }
    };
    // The SET placeholder comes before the WHERE placeholder. This fixes the bind order used in
    // updateContentStatus.
    this.__preparedStmtOfUpdateContentStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update comment_reply set contentStatus = ? where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByMovieId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from comment_reply where movieId = ?";
        return _query;
      }
    };
    // The insert half is tried first and the update half is used only on conflict, so both halves
    // must bind the same entity fields.
    this.__upsertionAdapterOfCommentReplyEntity = new EntityUpsertionAdapter<CommentReplyEntity>(
        new EntityInsertionAdapter<CommentReplyEntity>(__db) {
      @Override
      public String createQuery() {
        // The column list sets the bind indexes 1 to 12 used in bind below. Adding a column means
        // changing both places.
        return "INSERT INTO `comment_reply` (`id`,`movieId`,`commentId`,`userId`,`content`,`liked`,`likeCount`,`commentTime`,`contentStatus`,`replyTargetId`,`replyTargetType`,`replyCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final CommentReplyEntity entity) {
        // Bind positions follow the INSERT column order exactly. A shifted index would write a
        // value into the wrong column without any error.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getMovieId());
        statement.bindLong(3, entity.getCommentId());
        statement.bindLong(4, entity.getUserId());
        // A null content is stored as SQL NULL rather than as an empty string.
        if (entity.getContent() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getContent());
        }
        // The boolean liked flag is stored as 1 or 0, and the row readers turn any nonzero value
        // back into true.
        final int _tmp = entity.getLiked() ? 1 : 0;
        statement.bindLong(6, _tmp);
        statement.bindLong(7, entity.getLikeCount());
        // The converter may return null for a null date, and that case is bound as NULL so
        // bindLong never gets a null Long.
        final Long _tmp_1 = __converters.dateToTimestamp(entity.getCommentTime());
        if (_tmp_1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_1);
        }
        statement.bindLong(9, entity.getContentStatus());
        statement.bindLong(10, entity.getReplyTargetId());
        statement.bindLong(11, entity.getReplyTargetType());
        statement.bindLong(12, entity.getReplyCount());
      }
    }, new EntityDeletionOrUpdateAdapter<CommentReplyEntity>(__db) {
      @Override
      public String createQuery() {
        // Sets all twelve columns and matches the row on id. Example: upserting a reply with id 42
        // whose INSERT conflicts rewrites every field of row 42.
        return "UPDATE `comment_reply` SET `id` = ?,`movieId` = ?,`commentId` = ?,`userId` = ?,`content` = ?,`liked` = ?,`likeCount` = ?,`commentTime` = ?,`contentStatus` = ?,`replyTargetId` = ?,`replyTargetType` = ?,`replyCount` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final CommentReplyEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getMovieId());
        statement.bindLong(3, entity.getCommentId());
        statement.bindLong(4, entity.getUserId());
        if (entity.getContent() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getContent());
        }
        final int _tmp = entity.getLiked() ? 1 : 0;
        statement.bindLong(6, _tmp);
        statement.bindLong(7, entity.getLikeCount());
        final Long _tmp_1 = __converters.dateToTimestamp(entity.getCommentTime());
        if (_tmp_1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_1);
        }
        statement.bindLong(9, entity.getContentStatus());
        statement.bindLong(10, entity.getReplyTargetId());
        statement.bindLong(11, entity.getReplyTargetType());
        statement.bindLong(12, entity.getReplyCount());
        // The thirteenth parameter is the WHERE id. It equals the id bound at index 1, so the key
        // itself never changes.
        statement.bindLong(13, entity.getId());
      }
    });
  }

  /**
   * Writes the whole list in one transaction. If any row throws, endTransaction runs without
   * setTransactionSuccessful, so none of the rows are kept.
   */
  @Override
  public Object upsertReplies(final List<CommentReplyEntity> replies,
      final Continuation<? super Unit> $completion) {
    // The true argument asks CoroutinesRoom to run the callable as a transaction, using Room's
    // transaction dispatcher when no transaction is already open.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __upsertionAdapterOfCommentReplyEntity.upsert(replies);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Single-entity version of upsertReplies, with the same insert-then-update behaviour and the
   * same all-or-nothing transaction.
   */
  @Override
  public Object upsertReply(final CommentReplyEntity reply,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __upsertionAdapterOfCommentReplyEntity.upsert(reply);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * The argument is bound before the transaction opens. The finally block ends the transaction and
   * then releases the statement, so the shared statement is returned even when the update throws.
   */
  @Override
  public Object likeComment(final int id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfLikeComment.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          // The affected-row count is ignored. An id with no row changes nothing and raises no
          // error.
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

  /**
   * Same flow as likeComment, but with the decrementing statement.
   */
  @Override
  public Object disLikeComment(final int id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDisLikeComment.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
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

  /**
   * Sets only the status column of one reply. An unknown id changes nothing.
   */
  @Override
  public Object updateContentStatus(final int id, final int contentStatus, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateContentStatus.acquire();
        int _argIndex = 1;
        // Index 1 takes contentStatus because the SET clause comes first in the SQL. Swapping the
        // two binds would write the id into the status column.
        _stmt.bindLong(_argIndex, contentStatus);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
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

  /**
   * Clears every reply of one movie in a single statement, inside a transaction.
   */
  @Override
  public Object deleteByMovieId(final int movieId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMovieId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, movieId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByMovieId.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Returns a paging source instead of running the query now. Each load adds LIMIT and OFFSET to
   * this SQL, so the page size decides how many rows reach convertRows.
   */
  @Override
  public PagingSource<Integer, SubCommentUiData> getReplies(final int commentId) {
    final String _sql = "select * from comment_reply where commentId = ? ";
    // The acquired query holds one bind slot for commentId, and the paging source keeps it for
    // every page it loads.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, commentId);
    // The paging source watches the user and comment_reply tables. A write to either one
    // invalidates it, so a like or upsert on a reply makes the pager reload.
    return new LimitOffsetPagingSource<SubCommentUiData>(_statement, __db, "user", "comment_reply") {
      @Override
      public List<SubCommentUiData> convertRows(final Cursor pagedCursor) {
        // Later reads use the in-memory copy, and the first pass and second pass below both start
        // from before the first row.
        final Cursor cursor = com.cyrelor.repository.db.PagedCursors.rewindable(pagedCursor);
        // Indexes are looked up by name here because the query uses select *. The fetchers below
        // instead rely on fixed positions.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(cursor, "movieId");
        final int _cursorIndexOfCommentId = CursorUtil.getColumnIndexOrThrow(cursor, "commentId");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
        final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
        final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(cursor, "liked");
        final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(cursor, "likeCount");
        final int _cursorIndexOfCommentTime = CursorUtil.getColumnIndexOrThrow(cursor, "commentTime");
        final int _cursorIndexOfContentStatus = CursorUtil.getColumnIndexOrThrow(cursor, "contentStatus");
        final int _cursorIndexOfReplyTargetId = CursorUtil.getColumnIndexOrThrow(cursor, "replyTargetId");
        final int _cursorIndexOfReplyTargetType = CursorUtil.getColumnIndexOrThrow(cursor, "replyTargetType");
        final int _cursorIndexOfReplyCount = CursorUtil.getColumnIndexOrThrow(cursor, "replyCount");
        // Keys map to null placeholders until the fetchers run, and a repeated key is kept only
        // once. Example: a page with replies by users 7, 7 and 9 yields two keys and one IN list
        // of two.
        final LongSparseArray<UserEntity> _collectionUser = new LongSparseArray<UserEntity>();
        final LongSparseArray<SimpleCommentUiData> _collectionRepliedReply = new LongSparseArray<SimpleCommentUiData>();
        // The first pass only gathers keys. No items are built until both fetchers have filled
        // their maps.
        while (cursor.moveToNext()) {
          final long _tmpKey = cursor.getLong(_cursorIndexOfUserId);
          _collectionUser.put(_tmpKey, null);
          // The reply this one answers is looked up by its comment_reply id.
          final long _tmpKey_1 = cursor.getLong(_cursorIndexOfReplyTargetId);
          _collectionRepliedReply.put(_tmpKey_1, null);
        }
        // Rewinds the copy so that the second loop sees every row again from the start.
        cursor.moveToPosition(-1);
        // Fills _collectionUser in place. A userId with no user row keeps its null value.
        CommentReplyDao_Impl.this.__fetchRelationshipuserAscomCyrelorRepositoryDbEntitiesUserEntity(_collectionUser);
        // Fills the replied-to rows in place, together with each one's poster. A target id with no
        // comment_reply row stays null.
        CommentReplyDao_Impl.this.__fetchRelationshipcommentReplyAscomCyrelorRepositoryRepoUidataSimpleCommentUiData(_collectionRepliedReply);
        // The list is sized to the page's row count, which is also the number of items the method
        // returns.
        final List<SubCommentUiData> _result = new ArrayList<SubCommentUiData>(cursor.getCount());
        // The second pass builds one item per row, in cursor order.
        while (cursor.moveToNext()) {
          final SubCommentUiData _item;
          final int _tmpId;
          _tmpId = cursor.getInt(_cursorIndexOfId);
          final int _tmpMovieId;
          _tmpMovieId = cursor.getInt(_cursorIndexOfMovieId);
          final int _tmpCommentId;
          _tmpCommentId = cursor.getInt(_cursorIndexOfCommentId);
          final int _tmpUserId;
          _tmpUserId = cursor.getInt(_cursorIndexOfUserId);
          final String _tmpContent;
          // A NULL content stays null instead of becoming an empty string.
          if (cursor.isNull(_cursorIndexOfContent)) {
            _tmpContent = null;
          } else {
            _tmpContent = cursor.getString(_cursorIndexOfContent);
          }
          final boolean _tmpLiked;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfLiked);
          // Any nonzero stored value reads as liked.
          _tmpLiked = _tmp != 0;
          final int _tmpLikeCount;
          _tmpLikeCount = cursor.getInt(_cursorIndexOfLikeCount);
          final Date _tmpCommentTime;
          final Long _tmp_1;
          // A NULL timestamp is passed to the converter as null rather than being read with
          // getLong.
          if (cursor.isNull(_cursorIndexOfCommentTime)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = cursor.getLong(_cursorIndexOfCommentTime);
          }
          _tmpCommentTime = __converters.fromTimestamp(_tmp_1);
          final int _tmpContentStatus;
          _tmpContentStatus = cursor.getInt(_cursorIndexOfContentStatus);
          final int _tmpReplyTargetId;
          _tmpReplyTargetId = cursor.getInt(_cursorIndexOfReplyTargetId);
          final int _tmpReplyTargetType;
          _tmpReplyTargetType = cursor.getInt(_cursorIndexOfReplyTargetType);
          final int _tmpReplyCount;
          _tmpReplyCount = cursor.getInt(_cursorIndexOfReplyCount);
          final CommentReplyEntity _tmpComment;
          // Constructor arguments follow the entity's field order, which matches the column order
          // of the INSERT statement above.
          _tmpComment = new CommentReplyEntity(_tmpId,_tmpMovieId,_tmpCommentId,_tmpUserId,_tmpContent,_tmpLiked,_tmpLikeCount,_tmpCommentTime,_tmpContentStatus,_tmpReplyTargetId,_tmpReplyTargetType,_tmpReplyCount);
          final UserEntity _tmpUser;
          final long _tmpKey_2;
          // The user key is read again from the same row, so each item gets the user found for its
          // own userId, or null if none was found.
          _tmpKey_2 = cursor.getLong(_cursorIndexOfUserId);
          _tmpUser = _collectionUser.get(_tmpKey_2);
          final SimpleCommentUiData _tmpRepliedReply;
          final long _tmpKey_3;
          _tmpKey_3 = cursor.getLong(_cursorIndexOfReplyTargetId);
          // Looks up the replied-to row by this reply's replyTargetId. The value may be null.
          _tmpRepliedReply = _collectionRepliedReply.get(_tmpKey_3);
          // Joins the reply, its poster and the row it answers into one page item.
          _item = new SubCommentUiData(_tmpComment,_tmpUser,_tmpRepliedReply);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Fills the given map in place. Callers put every wanted user id in it with a null value, and on
   * return each id found in the user table maps to its UserEntity.
   */
  private void __fetchRelationshipuserAscomCyrelorRepositoryDbEntitiesUserEntity(
      final LongSparseArray<UserEntity> _map) {
    // An empty key set issues no query.
    if (_map.isEmpty()) {
      return;
    }
    // Splits the keys so that no IN list exceeds the bind limit. With a limit of 999 and 2,500
    // distinct keys, the batches are 999, 999 and then the 502 left over from the final check.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Fetch in batches that stay under SQLite's bind-parameter limit
      LongSparseArray<UserEntity> _batch = new LongSparseArray<UserEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      final int _mapSize = _map.size();
      int _mapIndex = 0;
      int _batchSize = 0;
      while (_mapIndex < _mapSize) {
        _batch.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _batchSize++;
        if (_batchSize == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipuserAscomCyrelorRepositoryDbEntitiesUserEntity(_batch);
          // The recursive call fills the batch's values, not _map's. Copying them back is what
          // puts the fetched users into the caller's map.
          _map.putAll(_batch);
          _batch = new LongSparseArray<UserEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _batchSize = 0;
        }
      }
      // Flushes the last partial batch. When the key count is an exact multiple of the limit,
      // _batchSize is 0 here and nothing more is queried.
      if (_batchSize > 0) {
        __fetchRelationshipuserAscomCyrelorRepositoryDbEntitiesUserEntity(_batch);
        _map.putAll(_batch);
      }
      return;
    }
    // Builds an IN list with one placeholder per key. Example: three keys give "IN (?,?,?)".
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`nickname`,`avatar`,`vipExpiredTime` FROM `user` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bind argument per key, numbered from 1 in the loop below.
    final int _argCount = 0 + _inputSize;
    // The query is sized to exactly the number of keys the loop below binds.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // LongSparseArray keeps its keys sorted, so the ids are bound in ascending order.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The false argument asks DBUtil not to copy the cursor. This cursor is read only once, in a
    // single forward pass.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 instead of throwing, which makes the early return below
      // possible.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      // If the result has no id column, the method returns and every value in _map stays null.
      // Callers then get a null user.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed indices depend on the column order of the SELECT above. Reordering that column
      // list without updating these indices reads the wrong fields.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfNickname = 1;
      final int _cursorIndexOfAvatar = 2;
      final int _cursorIndexOfVipExpiredTime = 3;
      while (_cursor.moveToNext()) {
        // The key is read from the id column. The containsKey check below then filters the rows
        // against the map.
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Only keys that were asked for are filled in. Keys with no matching user row keep the
        // null placeholder.
        if (_map.containsKey(_tmpKey)) {
          final UserEntity _item_1;
          final int _tmpId;
          // The same column as _itemKeyIndex, read again as an int to build the entity.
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
          final long _tmpVipExpiredTime;
          _tmpVipExpiredTime = _cursor.getLong(_cursorIndexOfVipExpiredTime);
          _item_1 = new UserEntity(_tmpId,_tmpNickname,_tmpAvatar,_tmpVipExpiredTime);
          // Replaces the null placeholder for this id, and the caller then reads the user from its
          // own map.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      // The cursor is closed in finally, which also covers the early return when the id column is
      // missing.
      _cursor.close();
    }
  }
  /**
   * Fills a map of comment_reply ids with the replied-to row and its poster. It follows the same
   * rules as the user fetcher: in-place filling, null placeholders, batching and an early return
   * when the id column is missing.
   */
  private void __fetchRelationshipcommentReplyAscomCyrelorRepositoryRepoUidataSimpleCommentUiData(
      final LongSparseArray<SimpleCommentUiData> _map) {
    // An empty key set issues no query and also skips the nested user fetch.
    if (_map.isEmpty()) {
      return;
    }
    // Batches in the same way as the user fetcher. Each recursive batch call also runs its own
    // user fetch for the posters of that batch.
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
          // Copies the batch's filled values back into the caller's map.
          _map.putAll(_batch);
          _batch = new LongSparseArray<SimpleCommentUiData>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _batchSize = 0;
        }
      }
      // Sends the leftover keys. An exact multiple of the limit leaves _batchSize at 0 here.
      if (_batchSize > 0) {
        __fetchRelationshipcommentReplyAscomCyrelorRepositoryRepoUidataSimpleCommentUiData(_batch);
        _map.putAll(_batch);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects nine columns and leaves out commentId, replyTargetId and replyTargetType. The fixed
    // indexes below follow this order.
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
    // The true argument allows DBUtil to copy the result. This cursor is walked twice, once for
    // poster keys and once for items.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These positions match the column list of the SELECT above. Reordering that list without
      // changing these numbers reads the wrong fields.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfMovieId = 1;
      final int _cursorIndexOfUserId = 2;
      final int _cursorIndexOfContent = 3;
      final int _cursorIndexOfLiked = 4;
      final int _cursorIndexOfLikeCount = 5;
      final int _cursorIndexOfCommentTime = 6;
      final int _cursorIndexOfContentStatus = 7;
      final int _cursorIndexOfReplyCount = 8;
      // A reply target's poster is resolved with its own user fetch, inside this fetcher.
      final LongSparseArray<UserEntity> _collectionUser = new LongSparseArray<UserEntity>();
      // The first pass gathers the poster ids of all returned rows before any item is built.
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfUserId);
        _collectionUser.put(_tmpKey, null);
      }
      // Rewinds so that the second loop reads the same rows again.
      _cursor.moveToPosition(-1);
      // Fills _collectionUser, and it batches by itself if more user ids come back than the bind
      // limit allows.
      CommentReplyDao_Impl.this.__fetchRelationshipuserAscomCyrelorRepositoryDbEntitiesUserEntity(_collectionUser);
      while (_cursor.moveToNext()) {
        // The row key comes from the id column, and only ids asked for in _map are filled.
        final long _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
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
          // The replied-to comment_reply row is built as a MovieCommentEntity from the nine
          // selected columns, in that entity's argument order.
          _tmpReply = new MovieCommentEntity(_tmpId,_tmpMovieId,_tmpUserId,_tmpContent,_tmpLiked,_tmpLikeCount,_tmpCommentTime,_tmpContentStatus,_tmpReplyCount);
          final UserEntity _tmpPoster;
          final long _tmpKey_2;
          _tmpKey_2 = _cursor.getLong(_cursorIndexOfUserId);
          // The poster is null when the nested fetch found no user with this id.
          _tmpPoster = _collectionUser.get(_tmpKey_2);
          _item_1 = new SimpleCommentUiData(_tmpReply,_tmpPoster);
          // Replaces the placeholder for this reply id with the row and its poster.
          _map.put(_tmpKey_1, _item_1);
        }
      }
    } finally {
      // Closed in finally, so the cursor is released after both passes or after an early return.
      _cursor.close();
    }
  }
  /**
   * Returns no converter classes because __converters is created by this class itself.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
