/*
 * Describes one row of the movie_comment table for Room: a user's comment on a movie, with like
 * state, reply count and a status code from the constants below; userId must match an existing
 * UserEntity id.
 */
package com.cyrelor.repository.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date

@Entity(
    tableName = "movie_comment",
    foreignKeys = [
        ForeignKey(
            entity = UserEntity::class, // 外键关联到 UserEntity
            parentColumns = ["id"],     // UserEntity 的主键字段名
            childColumns = ["userId"],  // 当前表的外键字段名
        )
    ],
    indices = [
        Index(value = ["userId"])
    ]
)
data class MovieCommentEntity constructor(
    @PrimaryKey(autoGenerate = false)
    val id: Int,
    val movieId: Int,
    val userId: Int,
    val content: String?,
    val liked: Boolean,
    val likeCount: Int,
    val commentTime: Date?,
    @ColumnInfo(defaultValue = "1") // 相当于 SQL 中的 DEFAULT 1
    val contentStatus: Int = STATUS_NORMAL,
    @ColumnInfo(defaultValue = "0") // 相当于 SQL 中的 DEFAULT 0
    val replyCount: Int,
) {
    companion object {
        const val STATUS_DELETED = 0x03
        const val STATUS_NORMAL = 0x01
        const val STATUS_REPORTED = 0x02
    }
}
