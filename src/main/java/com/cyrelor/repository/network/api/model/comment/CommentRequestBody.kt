/*
 * Gson body for posting a comment, with movieId sent under the key vid.
 */
package com.cyrelor.repository.network.api.model.comment

import com.google.gson.annotations.SerializedName

data class CommentRequestBody(
    @SerializedName("vid")
    val movieId: Int,
    val content: String
)
