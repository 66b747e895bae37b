/*
 * Watch-time report body; Gson renames each Kotlin field to the server's snake_case key.
 */
package com.cyrelor.repository.network.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * With Gson's default settings, a null watchStartTime or reason is left out of the JSON.
 */
data class MovieDurationRequestBody(
    //视频id
    @SerializedName("vid")
    val movieId: Int,
    //第几集
    @SerializedName("v_index")
    val section: Int,
    //观看时长
    @SerializedName("behavior_time")
    val duration: Long,
    //观看开始时间
    @SerializedName("watch_start_time")
    val watchStartTime: Long?,
    @SerializedName("reason")
    val reason: String? //原因
)
