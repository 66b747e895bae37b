/*
 * Holds one watch-history record that Gson reads from snake_case JSON keys, with last_played_at
 * turned into a Date by UnixTimestampAdapter, and turns it into a WatchProgressEntity for local
 * storage.
 */
package com.cyrelor.repository.network.api.model.movie

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.cyrelor.repository.db.entities.WatchProgressEntity
import com.cyrelor.repository.network.gson.UnixTimestampAdapter
import java.util.Date

data class DramaWatchRecord(
    val id: Int,
    @SerializedName("content_type")
    val contentType: String,
    @SerializedName("drama_id")
    val dramaId: Int,
    @SerializedName("vid")
    val vid: Int,
    @SerializedName("jx_drama_id")
    val jxDramaId: Int,
    @SerializedName("drama_title")
    val dramaTitle: String,
    @SerializedName("drama_cover")
    val dramaCover: String,
    @SerializedName("episode_num")
    val episodeNum: Int,
    val position: Int,
    val duration: Int,
    val percentage: Int,
    @SerializedName("is_completed")
    val isCompleted: Boolean,
    @SerializedName("watch_count")
    val watchCount: Int,
    @SerializedName("watch_time")
    val watchTime: Int,
    @SerializedName("device_type")
    val deviceType: String,
    @SerializedName("device_name")
    val deviceName: String,
    @SerializedName("last_played_at")
    @JsonAdapter(UnixTimestampAdapter::class)
    val lastPlayedAt: Date?
) {
    /**
     * True only when contentType is exactly "drama"; any other value, including a different letter
     * case, gives false.
     */
    val isDrama: Boolean
        get() = contentType == "drama"

    /**
     * Passes values to the WatchProgressEntity constructor by position, widening position and
     * duration from Int to Long; a null lastPlayedAt gives 0L, otherwise its epoch milliseconds.
     */
    fun asEntity(): WatchProgressEntity {
        return WatchProgressEntity(
            dramaId,
            episodeNum,
            position.toLong(),
            duration.toLong(),
            isCompleted,
            lastPlayedAt?.time ?: 0L
        )
    }
}
