/*
 * Holds one recommended video decoded from snake_case JSON keys, and derives its online year from
 * the v_time string.
 */
package com.cyrelor.repository.network.api.model.user

import com.google.gson.annotations.SerializedName
import com.cyrelor.utils.parseAsDate
import java.util.Calendar

data class GuessYouLikeItem(
    @SerializedName("vid") val vid: Int,
    @SerializedName("title") val title: String?,
    @SerializedName("vertical_cover_url") val verticalCoverUrl: String?,
    @SerializedName("horizontal_cover_url") val horizontalCoverUrl: String?,
    @SerializedName("movie_type") val movieType: Int,
    @SerializedName("play_count") val playCount: Int,
    @SerializedName("total_episodes") val totalEpisodes: Int,
    @SerializedName("v_time") val vTime: String?
) {
    /**
     * 从 v_time 解析年份，无法解析时返回 2025
     */
    fun getOnlineYear(): Int {
        // A null vTime and a v_time that parseAsDate cannot read both yield the 2025 fallback.
        return vTime?.parseAsDate()?.let { date ->
            Calendar.getInstance().apply {
                // Calendar.getInstance uses the default time zone, so the year is read in that
                // zone.
                time = date
            }.get(Calendar.YEAR)
        } ?: 2025
    }
}
