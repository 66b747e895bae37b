/*
 * Names a movie and an episode, sent as vid and episodes.
 */
package com.cyrelor.repository.network.api.model.request

import com.google.gson.annotations.SerializedName

data class WatchMovieRequest(
    @SerializedName("vid") val movieId: Int,
    @SerializedName("episodes") val section: Int
)
