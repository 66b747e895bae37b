/*
 * Room entity for movie_duration: each row is one numbered section of watching a movie, with its
 * accumulated effective watch time and its completed and submitted flags.
 */
package com.cyrelor.repository.db.entities

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "movie_duration",
    indices = [
        Index(value = ["movieId", "section"]),
        Index(value = ["isCompleted"]),
        Index(value = ["isSubmitted"]),
        Index(value = ["isCompleted", "isSubmitted"])
    ]
)
/**
 * Leaving id at 0 lets Room assign the key on insert; both timestamps default to the clock time
 * when the object is built.
 */
data class MovieDurationEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0, // 主键，自增
    val movieId: Int, // 观影id
    val section: Int, // 第xx段
    val startTime: Long, // 段开始时间
    val clientStartTime: Long? = null, // 客户端系统时间
    val lastResumeTime: Long? = null, // 段最后恢复的时间
    val accumulatedDuration: Long = 0L, // 该段累计的有效观影时长
    val reason: String? = null, // 结束的原因
    val isCompleted: Boolean = false, // 标记该段是否已完成
    val isSubmitted: Boolean = false, // 标记该段是否已提交
    val createTime: Long = System.currentTimeMillis(), // 记录创建时间
    val lastUpdateTime: Long = System.currentTimeMillis() // 最后更新时间
)
