/*
 * Reply to a like or favorite action: whether it succeeded, the liked and favorited flags, and
 * both counts as Long.
 */
package com.cyrelor.repository.network.api.model.movie

import com.google.gson.annotations.SerializedName

data class InteractionResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("liked")
    val liked: Boolean,
    @SerializedName("favorited")
    val favorited: Boolean,
    @SerializedName("likeCount")
    val likeCount: Long,
    @SerializedName("favoriteCount")
    val favoriteCount: Long
)
