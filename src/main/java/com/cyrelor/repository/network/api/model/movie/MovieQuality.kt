/*
 * Gson model of one playback quality option in a play response, with a display name, a short name
 * and a VIP flag.
 */
package com.cyrelor.repository.network.api.model.movie

import com.google.gson.annotations.SerializedName

data class MovieQuality(
    @SerializedName("quality")
    val quality:String,
    @SerializedName("qualityName")
    val qualityName:String,
    @SerializedName("qualityShortName")
    val qualityShortName:String,
    @SerializedName("vipFlag")
    val vipFlag:Boolean
) {
    /**
     * Quality codes kept as compile-time string constants.
     */
    companion object {

        const val QUALITY_HD = "HD"
        const val QUALITY_MD = "MD"
        const val QUALITY_SD = "SD"

    }
}
