/*
 * Request body for playing one episode of a video at a chosen quality.
 */
package com.cyrelor.repository.network.api.model.movie

import com.google.gson.annotations.SerializedName

data class MoviePlayRequest(
    val vid:Int,
    val quality:String,
    @SerializedName("episode_id")
    val episodeId:Int,
)
