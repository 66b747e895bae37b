/*
 * Upgrades the cache database schema from version 2 to 3. It drops movie_ui, adds the
 * movie_comment_count and comment_reply tables, and rebuilds movie_comment with contentStatus and
 * replyCount columns. The rebuild copies rows into a temporary table, swaps it in by drop and
 * rename, and then recreates the userId index. Foreign keys are checked before the spec's
 * post-migrate hook runs.
 */
package com.cyrelor.repository.db;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

class CacheDatabase_AutoMigration_2_3_Impl extends Migration {

  private final AutoMigrationSpec callback = new CacheDatabase.RemoveMovieUiAutoMigrate();

  public CacheDatabase_AutoMigration_2_3_Impl() {
    super(2, 3);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    db.execSQL("DROP TABLE `movie_ui`");
    db.execSQL("CREATE TABLE IF NOT EXISTS `movie_comment_count` (`movieId` INTEGER NOT NULL, `commentCount` INTEGER NOT NULL, PRIMARY KEY(`movieId`))");
    db.execSQL("CREATE TABLE IF NOT EXISTS `comment_reply` (`id` INTEGER NOT NULL, `movieId` INTEGER NOT NULL, `commentId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `content` TEXT, `liked` INTEGER NOT NULL, `likeCount` INTEGER NOT NULL, `commentTime` INTEGER, `contentStatus` INTEGER NOT NULL, `replyTargetId` INTEGER NOT NULL, `replyTargetType` INTEGER NOT NULL, `replyCount` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_movie_comment` (`id` INTEGER NOT NULL, `movieId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `content` TEXT, `liked` INTEGER NOT NULL, `likeCount` INTEGER NOT NULL, `commentTime` INTEGER, `contentStatus` INTEGER NOT NULL DEFAULT 1, `replyCount` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`), FOREIGN KEY(`userId`) REFERENCES `user`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
    // contentStatus and replyCount are left out of the copy, so every existing comment takes the
    // column defaults of 1 and 0.
    db.execSQL("INSERT INTO `_new_movie_comment` (`id`,`movieId`,`userId`,`content`,`liked`,`likeCount`,`commentTime`) SELECT `id`,`movieId`,`userId`,`content`,`liked`,`likeCount`,`commentTime` FROM `movie_comment`");
    db.execSQL("DROP TABLE `movie_comment`");
    db.execSQL("ALTER TABLE `_new_movie_comment` RENAME TO `movie_comment`");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_movie_comment_userId` ON `movie_comment` (`userId`)");
    // Runs after the rename so the check covers the final table; any userId without a matching
    // user row makes Room fail the migration.
    DBUtil.foreignKeyCheck(db, "movie_comment");
    callback.onPostMigrate(db);
  }
}
