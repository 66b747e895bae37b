/*
 * Room database at schema version 1 with a single table of playback progress rows, reached through
 * one DAO. The companion builds one shared instance per process under a lock and attaches a
 * callback that adds nothing to Room's own create and open steps.
 */
package com.cyrelor.feifei.juxing.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(
    entities = [PlaybackProgressEntity::class],
    version = 1,
    exportSchema = false
)
abstract class JuXingDatabase : RoomDatabase() {

    abstract fun playbackProgressDao(): PlaybackProgressDao

    companion object {
        @Volatile
        private var INSTANCE: JuXingDatabase? = null
        
        private const val DATABASE_NAME = "juxing_database"

        /**
         * 获取数据库实例 (单例模式)
         */
        fun getDatabase(context: Context): JuXingDatabase {
            // Double-checked locking: the volatile read skips the lock once the instance exists,
            // and the second null check inside synchronized stops two racing threads from each
            // building a database.
            return INSTANCE ?: synchronized(this) {
                // The application context is used so the process-lived singleton holds no Activity
                // or other short-lived context.
                val instance = INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    JuXingDatabase::class.java,
                    DATABASE_NAME
                )
                    .addCallback(DatabaseCallback())
                    .build()
                INSTANCE = instance
                instance
            }
        }

        /**
         * 数据库回调
         */
        class DatabaseCallback : Callback() {
            /**
             * Only delegates to Room, so a new database starts with an empty table.
             */
            override fun onCreate(db: SupportSQLiteDatabase) {
                super.onCreate(db)
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                super.onOpen(db)
            }
        }

        /**
         * 数据库迁移 (版本 1 -> 版本 2)
         * 当需要修改数据库结构时，在此添加迁移逻辑
         */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
            }
        }
    }
}
