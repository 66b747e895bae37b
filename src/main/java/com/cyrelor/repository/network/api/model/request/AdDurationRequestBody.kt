/*
 * Gson body that reports how long an ad ran in one movie section. Here section is sent as
 * episode_id.
 */
package com.cyrelor.repository.network.api.model.request

import com.google.gson.annotations.SerializedName

data class AdDurationRequestBody(
    @SerializedName("adv_type")
    val adType: Int,
    @SerializedName("vid")
    val movieId: Int,
    @SerializedName("episode_id")
    val section: Int,
    @SerializedName("duration")
    val duration: Long
)
