package com.cyrelor.feifei.juxing.model

import com.google.gson.annotations.SerializedName

/** 评论响应 */
data class CommentResponse(
    /** 评论信息 */
    @SerializedName("comment")
    val comment: JuXingComment
)
