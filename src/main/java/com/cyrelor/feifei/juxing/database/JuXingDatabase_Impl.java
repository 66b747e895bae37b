package com.cyrelor.feifei.juxing.database;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of JuXingDatabase (schema version 1: the playback_progress table), in the
 * form Room's generator gives it; Room.databaseBuilder finds it by the _Impl name. The identity
 * hash is stored in room_master_table on create and checked on every open.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class JuXingDatabase_Impl extends JuXingDatabase {
  private volatile PlaybackProgressDao _playbackProgressDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `playback_progress` (`jx_episode_id` TEXT NOT NULL, `jx_drama_id` INTEGER NOT NULL, `position` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `percentage` INTEGER NOT NULL, `is_completed` INTEGER NOT NULL, `device_id` TEXT NOT NULL, `device_type` TEXT NOT NULL, `device_name` TEXT NOT NULL, `updated_at` INTEGER NOT NULL, `synced_at` INTEGER, `sync_status` TEXT NOT NULL, PRIMARY KEY(`jx_episode_id`))");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_playback_progress_jx_episode_id` ON `playback_progress` (`jx_episode_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_playback_progress_jx_drama_id` ON `playback_progress` (`jx_drama_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_playback_progress_updated_at` ON `playback_progress` (`updated_at`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5879df8b0616fe67719184dec1aab3b5')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `playback_progress`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      /**
       * Compares the table as found on disk with the entity's columns and indices; a mismatch
       * makes Room refuse to open the database.
       */
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsPlaybackProgress = new HashMap<String, TableInfo.Column>(12);
        _columnsPlaybackProgress.put("jx_episode_id", new TableInfo.Column("jx_episode_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaybackProgress.put("jx_drama_id", new TableInfo.Column("jx_drama_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaybackProgress.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaybackProgress.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaybackProgress.put("percentage", new TableInfo.Column("percentage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaybackProgress.put("is_completed", new TableInfo.Column("is_completed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaybackProgress.put("device_id", new TableInfo.Column("device_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaybackProgress.put("device_type", new TableInfo.Column("device_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaybackProgress.put("device_name", new TableInfo.Column("device_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaybackProgress.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaybackProgress.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaybackProgress.put("sync_status", new TableInfo.Column("sync_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlaybackProgress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlaybackProgress = new HashSet<TableInfo.Index>(3);
        _indicesPlaybackProgress.add(new TableInfo.Index("index_playback_progress_jx_episode_id", true, Arrays.asList("jx_episode_id"), Arrays.asList("ASC")));
        _indicesPlaybackProgress.add(new TableInfo.Index("index_playback_progress_jx_drama_id", false, Arrays.asList("jx_drama_id"), Arrays.asList("ASC")));
        _indicesPlaybackProgress.add(new TableInfo.Index("index_playback_progress_updated_at", false, Arrays.asList("updated_at"), Arrays.asList("ASC")));
        final TableInfo _infoPlaybackProgress = new TableInfo("playback_progress", _columnsPlaybackProgress, _foreignKeysPlaybackProgress, _indicesPlaybackProgress);
        final TableInfo _existingPlaybackProgress = TableInfo.read(db, "playback_progress");
        if (!_infoPlaybackProgress.equals(_existingPlaybackProgress)) {
          return new RoomOpenHelper.ValidationResult(false, "playback_progress(com.cyrelor.feifei.juxing.database.PlaybackProgressEntity).\n"
                  + " Expected:\n" + _infoPlaybackProgress + "\n"
                  + " Found:\n" + _existingPlaybackProgress);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5879df8b0616fe67719184dec1aab3b5", "5879df8b0616fe67719184dec1aab3b5");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "playback_progress");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `playback_progress`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PlaybackProgressDao.class, PlaybackProgressDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public PlaybackProgressDao playbackProgressDao() {
    if (_playbackProgressDao != null) {
      return _playbackProgressDao;
    } else {
      synchronized(this) {
        if(_playbackProgressDao == null) {
          _playbackProgressDao = new PlaybackProgressDao_Impl(this);
        }
        return _playbackProgressDao;
      }
    }
  }
}
