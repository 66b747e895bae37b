/*
 * Opens the cache database through a RoomOpenHelper whose delegate builds ten tables and their
 * indices on a new file, drops them all when Room falls back to a destructive migration, switches
 * on foreign keys at every open and checks each table against an expected TableInfo. The identity
 * hash written into room_master_table is passed to the helper too, and Room compares the two when
 * it opens the file. The DAOs are built on first request and then cached, one per database
 * instance. clearAllTables empties every table in one transaction, then checkpoints and vacuums
 * the file. The invalidation tracker lists the same ten tables, so a table added to
 * createAllTables also belongs in dropAllTables, onValidateSchema, createInvalidationTracker and
 * clearAllTables.
 */
package com.cyrelor.repository.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.cyrelor.repository.db.daos.CommentReplyDao;
import com.cyrelor.repository.db.daos.CommentReplyDao_Impl;
import com.cyrelor.repository.db.daos.MovieAdLockDao;
import com.cyrelor.repository.db.daos.MovieAdLockDao_Impl;
import com.cyrelor.repository.db.daos.MovieCommentCountDao;
import com.cyrelor.repository.db.daos.MovieCommentCountDao_Impl;
import com.cyrelor.repository.db.daos.MovieCommentDao;
import com.cyrelor.repository.db.daos.MovieCommentDao_Impl;
import com.cyrelor.repository.db.daos.MovieDao;
import com.cyrelor.repository.db.daos.MovieDao_Impl;
import com.cyrelor.repository.db.daos.MovieDurationDao;
import com.cyrelor.repository.db.daos.MovieDurationDao_Impl;
import com.cyrelor.repository.db.daos.MovieRefDao;
import com.cyrelor.repository.db.daos.MovieRefDao_Impl;
import com.cyrelor.repository.db.daos.SearchHistoryDao;
import com.cyrelor.repository.db.daos.SearchHistoryDao_Impl;
import com.cyrelor.repository.db.daos.UserDao;
import com.cyrelor.repository.db.daos.UserDao_Impl;
import com.cyrelor.repository.db.daos.WatchProgressDao;
import com.cyrelor.repository.db.daos.WatchProgressDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of CacheDatabase, written by hand in the form Room's compiler generates (the
 * Maven build runs no annotation processor). The CREATE statements follow the entities field by
 * field; onValidateSchema checks an opened or migrated file against the same columns, keys and
 * indices. Version 8, with the 2 to 3 auto-migration registered.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CacheDatabase_Impl extends CacheDatabase {
  // Each DAO field starts null and is set at most once by its getter under the database lock.
  // Volatile lets the unlocked first read in the getter see a fully built instance from another
  // thread.
  private volatile UserDao _userDao;

  private volatile MovieDao _movieDao;

  private volatile MovieRefDao _movieRefDao;

  private volatile SearchHistoryDao _searchHistoryDao;

  private volatile WatchProgressDao _watchProgressDao;

  private volatile MovieCommentDao _movieCommentDao;

  private volatile MovieCommentCountDao _movieCommentCountDao;

  private volatile CommentReplyDao _commentReplyDao;

  private volatile MovieAdLockDao _movieAdLockDao;

  private volatile MovieDurationDao _movieDurationDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Schema version 8 is compared with the file's user_version. A lower file version runs the
    // migrations from the builder plus those from getAutoMigrations, or falls back to
    // dropAllTables and createAllTables where the builder allows it. The two hash strings passed
    // after the delegate are the same value that createAllTables writes into room_master_table. A
    // schema change needs the version, that row and these arguments changed together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
          // id has no AUTOINCREMENT, so the caller supplies user ids. Where onValidateSchema gives
          // a default, as "0" for vipExpiredTime, the file's column must carry that same default
          // to pass.
          db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER NOT NULL, `nickname` TEXT NOT NULL, `avatar` TEXT, `vipExpiredTime` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
          // The movie row has 18 columns, matching the 18 entries in the validation map. Three
          // INTEGER columns carry defaults (needVip 0, showDownload 0, resourceType 1). jxDramaId
          // is NOT NULL with no default.
          db.execSQL("CREATE TABLE IF NOT EXISTS `movie` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `hCoverUrl` TEXT, `vCoverUrl` TEXT, `describe` TEXT, `score` REAL NOT NULL, `collected` INTEGER NOT NULL, `movieType` INTEGER NOT NULL, `categories` TEXT, `onlineYear` INTEGER NOT NULL, `sectionCount` INTEGER NOT NULL, `shortDescribe` TEXT, `country` TEXT, `downloadListJson` TEXT DEFAULT null, `needVip` INTEGER NOT NULL DEFAULT 0, `showDownload` INTEGER NOT NULL DEFAULT 0, `resourceType` INTEGER NOT NULL DEFAULT 1, `jxDramaId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
          // With AUTOINCREMENT, SQLite keeps a sqlite_sequence row for this table and never reuses
          // an id, even after deletes. Rows are keyed only by id; nothing here makes movieId and
          // refType unique.
          db.execSQL("CREATE TABLE IF NOT EXISTS `movie_ref` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `movieId` INTEGER NOT NULL, `refType` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL)");
          // Keyed by the TEXT id itself, so the table holds one row per distinct id string.
          db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`id` TEXT NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
          // The composite key holds one row per movie section. movieId is key position 1 and
          // section position 2, the same order onValidateSchema expects.
          db.execSQL("CREATE TABLE IF NOT EXISTS `watch_progress` (`movieId` INTEGER NOT NULL, `section` INTEGER NOT NULL, `videoPosition` INTEGER NOT NULL, `total` INTEGER NOT NULL, `complete` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`movieId`, `section`))");
          // userId must name an existing user row while foreign keys are on, as onOpen sets them.
          // A comment insert with an unknown userId fails. With NO ACTION, deleting a user that is
          // still referenced also fails when the statement ends. contentStatus defaults to 1 and
          // replyCount to 0.
          db.execSQL("CREATE TABLE IF NOT EXISTS `movie_comment` (`id` INTEGER NOT NULL, `movieId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `content` TEXT, `liked` INTEGER NOT NULL, `likeCount` INTEGER NOT NULL, `commentTime` INTEGER, `contentStatus` INTEGER NOT NULL DEFAULT 1, `replyCount` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`), FOREIGN KEY(`userId`) REFERENCES `user`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
          // Indexes the foreign key's child column, so checks made when a user row changes need
          // not scan the whole comment table. The index name must match the one listed in
          // onValidateSchema.
          db.execSQL("CREATE INDEX IF NOT EXISTS `index_movie_comment_userId` ON `movie_comment` (`userId`)");
          // One count row per movieId.
          db.execSQL("CREATE TABLE IF NOT EXISTS `movie_comment_count` (`movieId` INTEGER NOT NULL, `commentCount` INTEGER NOT NULL, PRIMARY KEY(`movieId`))");
          // Unlike movie_comment, this table declares no foreign key, so userId and commentId are
          // not checked against other tables. contentStatus and replyCount have no DEFAULT clause
          // here.
          db.execSQL("CREATE TABLE IF NOT EXISTS `comment_reply` (`id` INTEGER NOT NULL, `movieId` INTEGER NOT NULL, `commentId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `content` TEXT, `liked` INTEGER NOT NULL, `likeCount` INTEGER NOT NULL, `commentTime` INTEGER, `contentStatus` INTEGER NOT NULL, `replyTargetId` INTEGER NOT NULL, `replyTargetType` INTEGER NOT NULL, `replyCount` INTEGER NOT NULL, PRIMARY KEY(`id`))");
          // The three-column key allows one showAd row per user, movie and section.
          db.execSQL("CREATE TABLE IF NOT EXISTS `movie_ad_lock` (`userId` INTEGER NOT NULL, `movieId` INTEGER NOT NULL, `section` INTEGER NOT NULL, `showAd` INTEGER NOT NULL, PRIMARY KEY(`userId`, `movieId`, `section`))");
          // clientStartTime, lastResumeTime and reason are the only nullable columns. The id is
          // AUTOINCREMENT, as in movie_ref.
          db.execSQL("CREATE TABLE IF NOT EXISTS `movie_duration` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `movieId` INTEGER NOT NULL, `section` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `clientStartTime` INTEGER, `lastResumeTime` INTEGER, `accumulatedDuration` INTEGER NOT NULL, `reason` TEXT, `isCompleted` INTEGER NOT NULL, `isSubmitted` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `lastUpdateTime` INTEGER NOT NULL)");
          // The composite index serves lookups by movie and section together. Column order inside
          // it is part of what validation compares.
          db.execSQL("CREATE INDEX IF NOT EXISTS `index_movie_duration_movieId_section` ON `movie_duration` (`movieId`, `section`)");
          // Each index name below must equal the name given in onValidateSchema, since validation
          // compares indices by name and columns.
          db.execSQL("CREATE INDEX IF NOT EXISTS `index_movie_duration_isCompleted` ON `movie_duration` (`isCompleted`)");
          db.execSQL("CREATE INDEX IF NOT EXISTS `index_movie_duration_isSubmitted` ON `movie_duration` (`isSubmitted`)");
          // The composite index lists isCompleted before isSubmitted, matching the column order in
          // the expected Index.
          db.execSQL("CREATE INDEX IF NOT EXISTS `index_movie_duration_isCompleted_isSubmitted` ON `movie_duration` (`isCompleted`, `isSubmitted`)");
        // Room keeps its identity hash in a one-row table. The id column is always 42 here.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 overwrites any earlier hash instead of adding a
        // second row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '89ec7d341cff34e9345789a57bd3fb77')");
      }

      // Runs only when Room falls back to a destructive migration. Every table is dropped, then
      // each registered callback is told through onDestructiveMigration, after which Room rebuilds
      // the tables through createAllTables.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `user`");
        db.execSQL("DROP TABLE IF EXISTS `movie`");
        db.execSQL("DROP TABLE IF EXISTS `movie_ref`");
        db.execSQL("DROP TABLE IF EXISTS `search_history`");
        db.execSQL("DROP TABLE IF EXISTS `watch_progress`");
        db.execSQL("DROP TABLE IF EXISTS `movie_comment`");
        db.execSQL("DROP TABLE IF EXISTS `movie_comment_count`");
        db.execSQL("DROP TABLE IF EXISTS `comment_reply`");
        db.execSQL("DROP TABLE IF EXISTS `movie_ad_lock`");
        db.execSQL("DROP TABLE IF EXISTS `movie_duration`");
        // mCallbacks is read once into a local and null-checked, because no callbacks need to have
        // been registered on the builder.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs right after createAllTables on a brand-new file. It only forwards to the callbacks,
      // so any rows they insert land in empty tables.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // mDatabase is set first so the database counts as open. Foreign keys are then enabled and
      // the invalidation tracker is set up on this connection before the callbacks run. Writes
      // that a callback makes in onOpen therefore meet enforced keys and are tracked.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        // movie_comment references user, so the foreign key is enforced on every connection.
        db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Removes any FTS sync triggers before migrations change tables. None of the tables created
      // here is an FTS table.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty: with no FTS tables, no sync triggers need rebuilding after a migration.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Room calls this after creating or migrating the file. For each table it builds the
      // expected columns, foreign keys and indices, reads the actual ones from the file with
      // TableInfo.read and compares the two. It returns at the first mismatch with an
      // expected-versus-found message, which Room raises as an error. Tables are checked in the
      // same order as in createAllTables.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Column arguments are name, SQL type, not-null flag, primary key position (0 means not in
        // the key, 1 and up is the position), default value and origin. For example, id is
        // position 1 of a one-column key, and vipExpiredTime is not-null with default "0". The
        // map's size argument is only its initial capacity.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(4);
        _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("nickname", new TableInfo.Column("nickname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("vipExpiredTime", new TableInfo.Column("vipExpiredTime", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(db, "user");
        if (!_infoUser.equals(_existingUser)) {
          // The message names the table and entity class, then prints both the expected and the
          // found TableInfo to show which column, key or index differs.
          return new RoomOpenHelper.ValidationResult(false, "user(com.cyrelor.repository.db.entities.UserEntity).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // Eighteen entries for the eighteen columns of the movie table.
        final HashMap<String, TableInfo.Column> _columnsMovie = new HashMap<String, TableInfo.Column>(18);
        _columnsMovie.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovie.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovie.put("hCoverUrl", new TableInfo.Column("hCoverUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovie.put("vCoverUrl", new TableInfo.Column("vCoverUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovie.put("describe", new TableInfo.Column("describe", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovie.put("score", new TableInfo.Column("score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovie.put("collected", new TableInfo.Column("collected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovie.put("movieType", new TableInfo.Column("movieType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovie.put("categories", new TableInfo.Column("categories", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovie.put("onlineYear", new TableInfo.Column("onlineYear", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovie.put("sectionCount", new TableInfo.Column("sectionCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovie.put("shortDescribe", new TableInfo.Column("shortDescribe", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovie.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is the text "null", not a Java null, because the CREATE statement spells
        // DEFAULT null literally.
        _columnsMovie.put("downloadListJson", new TableInfo.Column("downloadListJson", "TEXT", false, 0, "null", TableInfo.CREATED_FROM_ENTITY));
        _columnsMovie.put("needVip", new TableInfo.Column("needVip", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsMovie.put("showDownload", new TableInfo.Column("showDownload", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsMovie.put("resourceType", new TableInfo.Column("resourceType", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        _columnsMovie.put("jxDramaId", new TableInfo.Column("jxDramaId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMovie = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMovie = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMovie = new TableInfo("movie", _columnsMovie, _foreignKeysMovie, _indicesMovie);
        final TableInfo _existingMovie = TableInfo.read(db, "movie");
        if (!_infoMovie.equals(_existingMovie)) {
          return new RoomOpenHelper.ValidationResult(false, "movie(com.cyrelor.repository.db.entities.MovieEntity).\n"
                  + " Expected:\n" + _infoMovie + "\n"
                  + " Found:\n" + _existingMovie);
        }
        // Column info carries no AUTOINCREMENT flag, so for id only the key position 1 is checked.
        final HashMap<String, TableInfo.Column> _columnsMovieRef = new HashMap<String, TableInfo.Column>(4);
        _columnsMovieRef.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieRef.put("movieId", new TableInfo.Column("movieId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieRef.put("refType", new TableInfo.Column("refType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieRef.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMovieRef = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMovieRef = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMovieRef = new TableInfo("movie_ref", _columnsMovieRef, _foreignKeysMovieRef, _indicesMovieRef);
        final TableInfo _existingMovieRef = TableInfo.read(db, "movie_ref");
        if (!_infoMovieRef.equals(_existingMovieRef)) {
          return new RoomOpenHelper.ValidationResult(false, "movie_ref(com.cyrelor.repository.db.entities.MovieRefEntity).\n"
                  + " Expected:\n" + _infoMovieRef + "\n"
                  + " Found:\n" + _existingMovieRef);
        }
        // A TEXT column at key position 1, as in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(2);
        _columnsSearchHistory.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistory.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchHistory = new TableInfo("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
        final TableInfo _existingSearchHistory = TableInfo.read(db, "search_history");
        if (!_infoSearchHistory.equals(_existingSearchHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "search_history(com.cyrelor.repository.db.entities.SearchHistoryEntity).\n"
                  + " Expected:\n" + _infoSearchHistory + "\n"
                  + " Found:\n" + _existingSearchHistory);
        }
        // movieId at position 1 and section at position 2. Swapping them would fail against a file
        // created by createAllTables.
        final HashMap<String, TableInfo.Column> _columnsWatchProgress = new HashMap<String, TableInfo.Column>(6);
        _columnsWatchProgress.put("movieId", new TableInfo.Column("movieId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchProgress.put("section", new TableInfo.Column("section", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchProgress.put("videoPosition", new TableInfo.Column("videoPosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchProgress.put("total", new TableInfo.Column("total", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchProgress.put("complete", new TableInfo.Column("complete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchProgress.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWatchProgress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWatchProgress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWatchProgress = new TableInfo("watch_progress", _columnsWatchProgress, _foreignKeysWatchProgress, _indicesWatchProgress);
        final TableInfo _existingWatchProgress = TableInfo.read(db, "watch_progress");
        if (!_infoWatchProgress.equals(_existingWatchProgress)) {
          return new RoomOpenHelper.ValidationResult(false, "watch_progress(com.cyrelor.repository.db.entities.WatchProgressEntity).\n"
                  + " Expected:\n" + _infoWatchProgress + "\n"
                  + " Found:\n" + _existingWatchProgress);
        }
        // Nine columns. contentStatus and replyCount expect the defaults "1" and "0" from the
        // CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsMovieComment = new HashMap<String, TableInfo.Column>(9);
        _columnsMovieComment.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieComment.put("movieId", new TableInfo.Column("movieId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieComment.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieComment.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieComment.put("liked", new TableInfo.Column("liked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieComment.put("likeCount", new TableInfo.Column("likeCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieComment.put("commentTime", new TableInfo.Column("commentTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieComment.put("contentStatus", new TableInfo.Column("contentStatus", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieComment.put("replyCount", new TableInfo.Column("replyCount", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        // ForeignKey arguments are the parent table, the on-delete action, the on-update action,
        // the child columns and the parent columns. Here userId points at user.id with NO ACTION
        // on both.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMovieComment = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysMovieComment.add(new TableInfo.ForeignKey("user", "NO ACTION", "NO ACTION", Arrays.asList("userId"), Arrays.asList("id")));
        // Index arguments are name, unique flag, columns and sort orders. This one is non-unique
        // on userId, ascending.
        final HashSet<TableInfo.Index> _indicesMovieComment = new HashSet<TableInfo.Index>(1);
        _indicesMovieComment.add(new TableInfo.Index("index_movie_comment_userId", false, Arrays.asList("userId"), Arrays.asList("ASC")));
        final TableInfo _infoMovieComment = new TableInfo("movie_comment", _columnsMovieComment, _foreignKeysMovieComment, _indicesMovieComment);
        final TableInfo _existingMovieComment = TableInfo.read(db, "movie_comment");
        if (!_infoMovieComment.equals(_existingMovieComment)) {
          return new RoomOpenHelper.ValidationResult(false, "movie_comment(com.cyrelor.repository.db.entities.MovieCommentEntity).\n"
                  + " Expected:\n" + _infoMovieComment + "\n"
                  + " Found:\n" + _existingMovieComment);
        }
        // Two columns keyed by movieId alone.
        final HashMap<String, TableInfo.Column> _columnsMovieCommentCount = new HashMap<String, TableInfo.Column>(2);
        _columnsMovieCommentCount.put("movieId", new TableInfo.Column("movieId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieCommentCount.put("commentCount", new TableInfo.Column("commentCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMovieCommentCount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMovieCommentCount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMovieCommentCount = new TableInfo("movie_comment_count", _columnsMovieCommentCount, _foreignKeysMovieCommentCount, _indicesMovieCommentCount);
        final TableInfo _existingMovieCommentCount = TableInfo.read(db, "movie_comment_count");
        if (!_infoMovieCommentCount.equals(_existingMovieCommentCount)) {
          return new RoomOpenHelper.ValidationResult(false, "movie_comment_count(com.cyrelor.repository.db.entities.MovieCommentCountEntity).\n"
                  + " Expected:\n" + _infoMovieCommentCount + "\n"
                  + " Found:\n" + _existingMovieCommentCount);
        }
        // Twelve columns, no foreign keys and no indices, as in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsCommentReply = new HashMap<String, TableInfo.Column>(12);
        _columnsCommentReply.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentReply.put("movieId", new TableInfo.Column("movieId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentReply.put("commentId", new TableInfo.Column("commentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentReply.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentReply.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentReply.put("liked", new TableInfo.Column("liked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentReply.put("likeCount", new TableInfo.Column("likeCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentReply.put("commentTime", new TableInfo.Column("commentTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentReply.put("contentStatus", new TableInfo.Column("contentStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentReply.put("replyTargetId", new TableInfo.Column("replyTargetId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentReply.put("replyTargetType", new TableInfo.Column("replyTargetType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentReply.put("replyCount", new TableInfo.Column("replyCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommentReply = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommentReply = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommentReply = new TableInfo("comment_reply", _columnsCommentReply, _foreignKeysCommentReply, _indicesCommentReply);
        final TableInfo _existingCommentReply = TableInfo.read(db, "comment_reply");
        if (!_infoCommentReply.equals(_existingCommentReply)) {
          return new RoomOpenHelper.ValidationResult(false, "comment_reply(com.cyrelor.repository.db.entities.CommentReplyEntity).\n"
                  + " Expected:\n" + _infoCommentReply + "\n"
                  + " Found:\n" + _existingCommentReply);
        }
        // The key positions 1, 2 and 3 give the order userId, movieId, section.
        final HashMap<String, TableInfo.Column> _columnsMovieAdLock = new HashMap<String, TableInfo.Column>(4);
        _columnsMovieAdLock.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieAdLock.put("movieId", new TableInfo.Column("movieId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieAdLock.put("section", new TableInfo.Column("section", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieAdLock.put("showAd", new TableInfo.Column("showAd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMovieAdLock = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMovieAdLock = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMovieAdLock = new TableInfo("movie_ad_lock", _columnsMovieAdLock, _foreignKeysMovieAdLock, _indicesMovieAdLock);
        final TableInfo _existingMovieAdLock = TableInfo.read(db, "movie_ad_lock");
        if (!_infoMovieAdLock.equals(_existingMovieAdLock)) {
          return new RoomOpenHelper.ValidationResult(false, "movie_ad_lock(com.cyrelor.repository.db.entities.MovieAdLockEntity).\n"
                  + " Expected:\n" + _infoMovieAdLock + "\n"
                  + " Found:\n" + _existingMovieAdLock);
        }
        // Twelve columns and four indices, the most of any table here.
        final HashMap<String, TableInfo.Column> _columnsMovieDuration = new HashMap<String, TableInfo.Column>(12);
        _columnsMovieDuration.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieDuration.put("movieId", new TableInfo.Column("movieId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieDuration.put("section", new TableInfo.Column("section", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieDuration.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieDuration.put("clientStartTime", new TableInfo.Column("clientStartTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieDuration.put("lastResumeTime", new TableInfo.Column("lastResumeTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieDuration.put("accumulatedDuration", new TableInfo.Column("accumulatedDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieDuration.put("reason", new TableInfo.Column("reason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieDuration.put("isCompleted", new TableInfo.Column("isCompleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieDuration.put("isSubmitted", new TableInfo.Column("isSubmitted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieDuration.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieDuration.put("lastUpdateTime", new TableInfo.Column("lastUpdateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMovieDuration = new HashSet<TableInfo.ForeignKey>(0);
        // The indices sit in a HashSet, so their order here does not matter. Column order inside
        // each Index does.
        final HashSet<TableInfo.Index> _indicesMovieDuration = new HashSet<TableInfo.Index>(4);
        _indicesMovieDuration.add(new TableInfo.Index("index_movie_duration_movieId_section", false, Arrays.asList("movieId", "section"), Arrays.asList("ASC", "ASC")));
        _indicesMovieDuration.add(new TableInfo.Index("index_movie_duration_isCompleted", false, Arrays.asList("isCompleted"), Arrays.asList("ASC")));
        _indicesMovieDuration.add(new TableInfo.Index("index_movie_duration_isSubmitted", false, Arrays.asList("isSubmitted"), Arrays.asList("ASC")));
        _indicesMovieDuration.add(new TableInfo.Index("index_movie_duration_isCompleted_isSubmitted", false, Arrays.asList("isCompleted", "isSubmitted"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoMovieDuration = new TableInfo("movie_duration", _columnsMovieDuration, _foreignKeysMovieDuration, _indicesMovieDuration);
        final TableInfo _existingMovieDuration = TableInfo.read(db, "movie_duration");
        if (!_infoMovieDuration.equals(_existingMovieDuration)) {
          return new RoomOpenHelper.ValidationResult(false, "movie_duration(com.cyrelor.repository.db.entities.MovieDurationEntity).\n"
                  + " Expected:\n" + _infoMovieDuration + "\n"
                  + " Found:\n" + _existingMovieDuration);
        }
        // Reached only when all ten tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "89ec7d341cff34e9345789a57bd3fb77", "89ec7d341cff34e9345789a57bd3fb77");
    // The builder's context and name are used. A null name gives an in-memory database, which is
    // lost when closed.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the builder's configuration, so tests or other SQLite drivers can
    // supply their own helper.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // No shadow tables and no views, so the tracker watches just the ten named tables. Observers of
  // queries on these tables are told when writes change them. A table left out of this list would
  // never trigger a refresh.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user", "movie", "movie_ref", "search_history", "watch_progress", "movie_comment", "movie_comment_count", "comment_reply", "movie_ad_lock", "movie_duration");
  }

  // Empties every table but keeps the schema. assertNotMainThread rejects main-thread calls unless
  // the builder allowed main-thread queries.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Foreign keys are switched off while the rows go, so the order of the deletes does not matter.
    final boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // All deletes share one transaction, so a failure part-way leaves every table as it was.
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // defer_foreign_keys holds key checks until commit and resets when the transaction ends.
        // By commit time both user and movie_comment are empty, so no check fails.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Tables are emptied in the same order they were created. user goes before movie_comment,
      // which only works because key checks are deferred or off.
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `movie`");
      _db.execSQL("DELETE FROM `movie_ref`");
      _db.execSQL("DELETE FROM `search_history`");
      _db.execSQL("DELETE FROM `watch_progress`");
      _db.execSQL("DELETE FROM `movie_comment`");
      _db.execSQL("DELETE FROM `movie_comment_count`");
      _db.execSQL("DELETE FROM `comment_reply`");
      _db.execSQL("DELETE FROM `movie_ad_lock`");
      _db.execSQL("DELETE FROM `movie_duration`");
      // Marks the transaction to commit. Without this, the endTransaction in finally rolls back
      // every delete.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back even when a delete threw, so the connection is never left inside
      // this transaction.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // The checkpoint returns a row, so it is run as a query and its cursor closed. A FULL
      // checkpoint moves write-ahead log pages into the main file before VACUUM shrinks it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. When the caller holds an outer transaction, the
      // connection is still in it here and the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converter classes its implementation asks for. Room
    // matches these against the converters given to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MovieDao.class, MovieDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MovieRefDao.class, MovieRefDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SearchHistoryDao.class, SearchHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WatchProgressDao.class, WatchProgressDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MovieCommentDao.class, MovieCommentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MovieCommentCountDao.class, MovieCommentCountDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CommentReplyDao.class, CommentReplyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MovieAdLockDao.class, MovieAdLockDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MovieDurationDao.class, MovieDurationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * The 2 to 3 spec has a no-argument constructor and CacheDatabase_AutoMigration_2_3_Impl creates
   * it itself, so the builder need not provide one.
   */
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // The set is empty, so the spec map Room passes to getAutoMigrations holds no entries.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // The map argument is not read, because the one auto-migration needs no spec. Room adds the
  // returned list to the builder's migrations. Only 2 to 3 comes from here, so any other version
  // step must come from the builder.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    _autoMigrations.add(new CacheDatabase_AutoMigration_2_3_Impl());
    return _autoMigrations;
  }

  // Double-checked locking: an unlocked volatile read returns the cached DAO. Otherwise the
  // database itself is locked and null is checked again, so two racing first calls build only one
  // instance.
  @Override
  public UserDao getUserDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  // The same pattern as getUserDao. Every getter locks on the database object, so first calls to
  // different getters briefly wait on one another.
  @Override
  public MovieDao getMovieDao() {
    if (_movieDao != null) {
      return _movieDao;
    } else {
      synchronized(this) {
        if(_movieDao == null) {
          _movieDao = new MovieDao_Impl(this);
        }
        return _movieDao;
      }
    }
  }

  // The same lazy, locked creation as the other DAO getters, with one instance per database.
  @Override
  public MovieRefDao getMovieRefDao() {
    if (_movieRefDao != null) {
      return _movieRefDao;
    } else {
      synchronized(this) {
        if(_movieRefDao == null) {
          _movieRefDao = new MovieRefDao_Impl(this);
        }
        return _movieRefDao;
      }
    }
  }

  // The same pattern. The DAO gets this database, so it uses this instance's connection and
  // tracker.
  @Override
  public SearchHistoryDao getSearchHistoryDao() {
    if (_searchHistoryDao != null) {
      return _searchHistoryDao;
    } else {
      synchronized(this) {
        if(_searchHistoryDao == null) {
          _searchHistoryDao = new SearchHistoryDao_Impl(this);
        }
        return _searchHistoryDao;
      }
    }
  }

  // The same pattern. Once set, the field is never cleared, so later calls take the unlocked path.
  @Override
  public WatchProgressDao getWatchProgressDao() {
    if (_watchProgressDao != null) {
      return _watchProgressDao;
    } else {
      synchronized(this) {
        if(_watchProgressDao == null) {
          _watchProgressDao = new WatchProgressDao_Impl(this);
        }
        return _watchProgressDao;
      }
    }
  }

  // The same pattern. Writes through this DAO still face the user foreign key that onOpen enables.
  @Override
  public MovieCommentDao getMovieCommentDao() {
    if (_movieCommentDao != null) {
      return _movieCommentDao;
    } else {
      synchronized(this) {
        if(_movieCommentDao == null) {
          _movieCommentDao = new MovieCommentDao_Impl(this);
        }
        return _movieCommentDao;
      }
    }
  }

  // The same lazy, locked creation, keyed on the volatile field.
  @Override
  public MovieCommentCountDao getMovieCommentCountDao() {
    if (_movieCommentCountDao != null) {
      return _movieCommentCountDao;
    } else {
      synchronized(this) {
        if(_movieCommentCountDao == null) {
          _movieCommentCountDao = new MovieCommentCountDao_Impl(this);
        }
        return _movieCommentCountDao;
      }
    }
  }

  // The same pattern. Once built, the instance lives as long as this database object.
  @Override
  public CommentReplyDao getCommentReplyDao() {
    if (_commentReplyDao != null) {
      return _commentReplyDao;
    } else {
      synchronized(this) {
        if(_commentReplyDao == null) {
          _commentReplyDao = new CommentReplyDao_Impl(this);
        }
        return _commentReplyDao;
      }
    }
  }

  // The same lazy creation under the shared database lock.
  @Override
  public MovieAdLockDao getMovieAdLockDao() {
    if (_movieAdLockDao != null) {
      return _movieAdLockDao;
    } else {
      synchronized(this) {
        if(_movieAdLockDao == null) {
          _movieAdLockDao = new MovieAdLockDao_Impl(this);
        }
        return _movieAdLockDao;
      }
    }
  }

  // The same pattern. This is the last of the ten DAO getters, each backed by its own volatile
  // field.
  @Override
  public MovieDurationDao getMovieDurationDao() {
    if (_movieDurationDao != null) {
      return _movieDurationDao;
    } else {
      synchronized(this) {
        if(_movieDurationDao == null) {
          _movieDurationDao = new MovieDurationDao_Impl(this);
        }
        return _movieDurationDao;
      }
    }
  }
}
