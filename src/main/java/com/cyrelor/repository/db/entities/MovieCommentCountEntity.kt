/*
 * Room row caching one movie's total comment count, keyed by movieId so each movie has a single
 * row.
 */
package com.cyrelor.repository.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "movie_comment_count")
data class MovieCommentCountEntity(
    @PrimaryKey(autoGenerate = false)
    val movieId: Int,
    val commentCount: Int,     // 评论总数
)
