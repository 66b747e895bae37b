/*
 * Declares the Room database at schema version 8 over ten cached entity tables, with one DAO per
 * table. Room generates the implementation. Upgrades come from the automatic 2→3 migration
 * described by RemoveMovieUiAutoMigrate and from the hand-written Migration objects in the
 * companion. Each migration must leave its tables exactly as the entity classes describe, or Room
 * rejects the schema when the database opens. exportSchema writes each version's schema to JSON,
 * which the auto-migration needs to compare versions 2 and 3.
 */
package com.cyrelor.repository.db

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.DeleteColumn
import androidx.room.DeleteTable
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.cyrelor.repository.db.daos.CommentReplyDao
import com.cyrelor.repository.db.daos.MovieAdLockDao
import com.cyrelor.repository.db.daos.MovieCommentCountDao
import com.cyrelor.repository.db.daos.MovieCommentDao
import com.cyrelor.repository.db.daos.MovieDao
import com.cyrelor.repository.db.daos.MovieDurationDao
import com.cyrelor.repository.db.daos.MovieRefDao
import com.cyrelor.repository.db.daos.SearchHistoryDao
import com.cyrelor.repository.db.daos.UserDao
import com.cyrelor.repository.db.daos.WatchProgressDao
import com.cyrelor.repository.db.entities.CommentReplyEntity
import com.cyrelor.repository.db.entities.MovieAdLockEntity
import com.cyrelor.repository.db.entities.MovieCommentCountEntity
import com.cyrelor.repository.db.entities.MovieCommentEntity
import com.cyrelor.repository.db.entities.MovieDurationEntity
import com.cyrelor.repository.db.entities.MovieEntity
import com.cyrelor.repository.db.entities.MovieRefEntity
import com.cyrelor.repository.db.entities.SearchHistoryEntity
import com.cyrelor.repository.db.entities.UserEntity
import com.cyrelor.repository.db.entities.WatchProgressEntity

/**
 * Raising version means existing databases need a migration path to the new number; the last
 * hand-written step here, MIGRATION_7_8, ends at 8.
 */
@Database(
    entities = [
        UserEntity::class,
        MovieEntity::class,
        MovieRefEntity::class,
        SearchHistoryEntity::class,
        WatchProgressEntity::class,
        MovieCommentEntity::class,
        MovieCommentCountEntity::class,
        CommentReplyEntity::class,
        MovieAdLockEntity::class,
        MovieDurationEntity::class
    ],
    version = 8,
    autoMigrations = [
        AutoMigration(
            from = 2,
            to = 3,
            spec = CacheDatabase.RemoveMovieUiAutoMigrate::class
        )
    ],
    exportSchema = true
)
/**
 * Converters applies to every entity and DAO in this database, for example to the Date field in
 * CommentReplyEntity, which SQLite cannot store directly.
 */
@TypeConverters(Converters::class)
abstract class CacheDatabase : RoomDatabase() {
    /**
     * Room generates an implementation for each abstract DAO getter.
     */
    abstract val userDao: UserDao
    abstract val movieDao: MovieDao
    abstract val movieRefDao: MovieRefDao
    abstract val searchHistoryDao: SearchHistoryDao
    abstract val watchProgressDao: WatchProgressDao
    abstract val movieCommentDao: MovieCommentDao
    abstract val movieCommentCountDao: MovieCommentCountDao
    abstract val commentReplyDao: CommentReplyDao
    abstract val movieAdLockDao: MovieAdLockDao
    abstract val movieDurationDao: MovieDurationDao

    companion object {
        const val DatabaseName = "feifei-database"
        
        /**
         * 数据库迁移策略：从版本 5 升级到版本 6
         * 添加 movie_ad_lock 表，用于存储电影广告锁信息
         */
        val MIGRATION_5_6 = object : Migration(5, 6) {
            // Column types and key order mirror MovieAdLockEntity: Boolean showAd is stored as
            // INTEGER and the primary key is (userId, movieId, section). IF NOT EXISTS lets the
            // step succeed when the table is already present.
            override fun migrate(database: SupportSQLiteDatabase) {
                // 创建 movie_ad_lock 表
                database.execSQL("""
                    CREATE TABLE IF NOT EXISTS `movie_ad_lock` (
                        `userId` INTEGER NOT NULL,
                        `movieId` INTEGER NOT NULL,
                        `section` INTEGER NOT NULL,
                        `showAd` INTEGER NOT NULL,
                        PRIMARY KEY(`userId`, `movieId`, `section`)
                    )
                """.trimIndent())
            }
        }
        
        /**
         * 数据库迁移策略：从版本 6 升级到版本 7
         * 添加 movie_duration 表，用于存储电影时长记录
         */
        val MIGRATION_6_7 = object : Migration(6, 7) {
            // Nullability and the DEFAULT 0 values here must match what Room expects for
            // movie_duration, or its post-migration schema check fails.
            override fun migrate(database: SupportSQLiteDatabase) {
                // 创建 movie_duration 表
                database.execSQL("""
                    CREATE TABLE IF NOT EXISTS `movie_duration` (
                        `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        `movieId` INTEGER NOT NULL,
                        `section` INTEGER NOT NULL,
                        `startTime` INTEGER NOT NULL,
                        `lastResumeTime` INTEGER,
                        `accumulatedDuration` INTEGER NOT NULL DEFAULT 0,
                        `reason` TEXT,
                        `isCompleted` INTEGER NOT NULL DEFAULT 0,
                        `isSubmitted` INTEGER NOT NULL DEFAULT 0,
                        `createTime` INTEGER NOT NULL,
                        `lastUpdateTime` INTEGER NOT NULL
                    )
                """.trimIndent())
                
                // 创建索引
                database.execSQL("CREATE INDEX IF NOT EXISTS index_movie_duration_movieId_section ON movie_duration(movieId, section)")
                // Besides the compound (movieId, section) index, the completion and submission
                // flags are indexed alone and together. The names follow Room's
                // index_<table>_<columns> pattern so they match the indices Room validates.
                database.execSQL("CREATE INDEX IF NOT EXISTS index_movie_duration_isCompleted ON movie_duration(isCompleted)")
                database.execSQL("CREATE INDEX IF NOT EXISTS index_movie_duration_isSubmitted ON movie_duration(isSubmitted)")
                database.execSQL("CREATE INDEX IF NOT EXISTS index_movie_duration_isCompleted_isSubmitted ON movie_duration(isCompleted, isSubmitted)")
            }
        }
        
        /**
         * 数据库迁移策略：从版本 7 升级到版本 8
         * 添加 clientStartTime 字段到 movie_duration 表
         */
        val MIGRATION_7_8 = object : Migration(7, 8) {
            // The new column is nullable, so existing rows need no default. Right after the ALTER
            // every row holds NULL, so the UPDATE copies startTime into all of them; a row with
            // startTime 5000 gets clientStartTime 5000.
            override fun migrate(database: SupportSQLiteDatabase) {
                // 添加 clientStartTime 字段（可为空）
                database.execSQL("ALTER TABLE movie_duration ADD COLUMN clientStartTime INTEGER")
                
                // 更新现有数据：将现有的 startTime 复制到 clientStartTime
                database.execSQL("UPDATE movie_duration SET clientStartTime = startTime WHERE clientStartTime IS NULL")
            }
        }
    }

    /**
     * Room needs this spec to treat the 2→3 changes as deletions rather than renames:
     * parentCommentId leaves movie_comment and the movie_ui table is dropped. Without it, Room
     * cannot generate the auto-migration at compile time.
     */
    @DeleteColumn.Entries(
        DeleteColumn(
            tableName = "movie_comment",
            columnName = "parentCommentId"
        )
    )
    @DeleteTable(tableName = "movie_ui")
    class RemoveMovieUiAutoMigrate : AutoMigrationSpec
}
