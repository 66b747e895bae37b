package com.cyrelor.repository.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * 评论回复实体，用于存储回复详情（每个评论的回复列表）
 */
@Entity(tableName = "comment_reply")
data class CommentReplyEntity(

    @PrimaryKey(autoGenerate = false)
    val id: Int,

    val movieId: Int,

    val commentId: Int,      // 所属评论ID

    val userId: Int,

    val content: String?,    // 评论内容

    val liked: Boolean,      // 是否点赞

    val likeCount: Int,      // 点赞数量

    val commentTime: Date?,

    val contentStatus: Int = 1, // 评论内容状态

    val replyTargetId: Int,  // 回复目标ID

    val replyTargetType: Int,  // 回复目标类型

    val replyCount: Int = 0,     // 回复数量
)
