/*
 * Pairs a video id with its comment count, read from the vid and comment_count keys.
 */
package com.cyrelor.repository.network.api.model.comment

import com.google.gson.annotations.SerializedName

data class CommentCount(
    @SerializedName("vid")
    val movieId: Int,

    @SerializedName("comment_count")
    val commentCount: Int

)
