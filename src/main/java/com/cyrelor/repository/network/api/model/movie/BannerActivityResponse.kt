/*
 * Gson wrapper whose activity_data key holds one banner activity.
 */
package com.cyrelor.repository.network.api.model.movie

import com.google.gson.annotations.SerializedName

data class BannerActivityResponse(
    @SerializedName("activity_data")
    val activityInfo: BannerActivityInfo,
)
