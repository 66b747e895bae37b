package com.cyrelor.feifei.juxing.model

import com.google.gson.annotations.SerializedName

/**
 * One watched episode in the server's history; UnifiedHistoryViewModel copies each field into a
 * HistoryItem.Drama.
 */
data class WatchHistoryItem(
    @SerializedName("drama_id")
    val dramaId: Long,
    @SerializedName("episode_id")
    val episodeId: String,
    @SerializedName("drama_title")
    val dramaTitle: String,
    @SerializedName("drama_cover")
    val dramaCover: String,
    @SerializedName("episode_number")
    val episodeNumber: Int,
    @SerializedName("total_episodes")
    val totalEpisodes: Int,
    @SerializedName("position")
    val position: Int,
    @SerializedName("duration")
    val duration: Int,
    @SerializedName("percentage")
    val percentage: Int,
    @SerializedName("updated_at")
    val updatedAt: Long
)
