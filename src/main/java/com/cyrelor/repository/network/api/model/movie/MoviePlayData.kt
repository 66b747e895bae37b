/*
 * Gson model of a play response: the stream URL for one episode, the quality it is served at, and
 * the other qualities offered.
 */
package com.cyrelor.repository.network.api.model.movie

import com.google.gson.annotations.SerializedName

data class MoviePlayData(
    @SerializedName("play_url")
    val playUrl:String,
    @SerializedName("episode_id")
    val episodeId:Long,
    @SerializedName("request_id")
    val requestId:String,
    @SerializedName("current_quality")
    val currentQuality:String,
    @SerializedName("quality_list")
    val qualityList: List<MovieQuality>
){

}
