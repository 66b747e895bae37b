/*
 * Carries the server's reply to a comment deletion: the resulting content status and the target,
 * by id and type, that it applies to.
 */
package com.cyrelor.repository.network.api.model.comment

import com.google.gson.annotations.SerializedName

data class CommentDeleteResponse(
    @SerializedName("content_status")
    val contentStatus: Int,

    @SerializedName("target_id")
    val targetId: Int,

    @SerializedName("target_type")
    val targetType: Int
)
