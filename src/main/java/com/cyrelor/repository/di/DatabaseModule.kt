package com.cyrelor.repository.di

import androidx.room.Room
import androidx.room.RoomDatabase
import com.cyrelor.repository.db.CacheDatabase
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
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import java.util.concurrent.Executors

/**
 * 数据库依赖注入模块
 * 
 * ## 功能说明
 * 提供 Room 数据库实例和所有 DAO（数据访问对象）的单例创建
 * 
 * ## 提供的依赖
 * - CacheDatabase：Room 数据库实例
 * - MovieDao
 * - SearchHistoryDao
 * - WatchProgressDao
 * - MovieRefDao
 * - MovieCommentDao
 * - MovieCommentCountDao
 * - UserDao
 * - CommentReplyDao
 * - MovieAdLockDao
 * - MovieDurationDao
 * 
 * ## 设计要点
 * 1. **单例模式**：所有依赖使用 `single` 确保全局唯一实例
 * 2. **数据库迁移**：注册 5→6、6→7、7→8 迁移，并配置 fallbackToDestructiveMigration
 * 3. **查询回调**：设置空的 QueryCallback，不打印 SQL
 * 
 * ## 迁移策略说明
 * - fallbackToDestructiveMigration()：找不到对应迁移时销毁重建数据库，可能导致数据丢失
 */
val databaseModule = module {

    // ========== Room 数据库实例 ==========
    
    /**
     * CacheDatabase 单例
     * 
     * 功能：
     * - 统一管理所有数据库表和 DAO
     * - 配置数据库名称：feifei-database
     * - 配置数据库迁移策略
     * 
     * 特点：
     * - 单例保证全应用只有一个数据库实例
     * - 使用空的 QueryCallback
     * - 使用单线程 Executor 执行查询回调
     * - 配置迁移策略和破坏性迁移回退
     */
    single {
        // Room chains the registered migrations, so a file at version 5 opened by a version 8
        // schema runs 5→6, 6→7 and 7→8 in turn. Any version pair without a complete path, such as
        // a file older than 5, is dropped and recreated empty because of
        // fallbackToDestructiveMigration. The file name must stay "feifei-database", since a new
        // name opens a separate, empty database. Being a single, this builder runs once, so one
        // database instance and one executor thread serve the whole app.
        Room.databaseBuilder(
            androidContext(),
            CacheDatabase::class.java,
            CacheDatabase.DatabaseName
        )
        .setQueryCallback(object : RoomDatabase.QueryCallback {
            // Room passes every executed statement and its bind arguments here on the
            // single-thread executor, off the query thread. The empty body discards them, so no
            // SQL is logged.
            override fun onQuery(sqlQuery: String, bindArgs: List<Any?>) {
                // 不打印日志
            }
        }, Executors.newSingleThreadExecutor())
            // ========== 数据库迁移策略 ==========
            // 注意：fallbackToDestructiveMigration() 会在找不到对应迁移时销毁重建数据库
            .addMigrations(
                CacheDatabase.MIGRATION_5_6,
                CacheDatabase.MIGRATION_6_7,
                CacheDatabase.MIGRATION_7_8,
            )
            .fallbackToDestructiveMigration()
            .build()
    }

    // ========== DAO 单例提供 ==========
    
    /**
     * MovieDao 单例
     * 
     * 依赖：从 CacheDatabase 获取
     */
    single { get<CacheDatabase>().movieDao }
    
    /**
     * SearchHistoryDao 单例
     * 
     * 依赖：从 CacheDatabase 获取
     */
    single { get<CacheDatabase>().searchHistoryDao }
    
    /**
     * WatchProgressDao 单例
     * 
     * 依赖：从 CacheDatabase 获取
     */
    single { get<CacheDatabase>().watchProgressDao }
    
    /**
     * MovieRefDao 单例
     * 
     * 依赖：从 CacheDatabase 获取
     */
    single { get<CacheDatabase>().movieRefDao }
    
    /**
     * MovieCommentDao 单例
     * 
     * 依赖：从 CacheDatabase 获取
     */
    single { get<CacheDatabase>().movieCommentDao }
    
    /**
     * MovieCommentCountDao 单例
     * 
     * 依赖：从 CacheDatabase 获取
     */
    single { get<CacheDatabase>().movieCommentCountDao }
    
    /**
     * UserDao 单例
     * 
     * 依赖：从 CacheDatabase 获取
     */
    single { get<CacheDatabase>().userDao }
    
    /**
     * CommentReplyDao 单例
     * 
     * 依赖：从 CacheDatabase 获取
     */
    single { get<CacheDatabase>().commentReplyDao }
    
    /**
     * MovieAdLockDao 单例
     * 
     * 依赖：从 CacheDatabase 获取
     */
    single { get<CacheDatabase>().movieAdLockDao }
    
    /**
     * MovieDurationDao 单例
     * 
     * 依赖：从 CacheDatabase 获取
     */
    single { get<CacheDatabase>().movieDurationDao }
}
