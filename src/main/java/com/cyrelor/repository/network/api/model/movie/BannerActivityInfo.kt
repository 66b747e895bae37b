/*
 * Gson model of a banner activity, where the page_url key is read into link.
 */
package com.cyrelor.repository.network.api.model.movie

import com.google.gson.annotations.SerializedName

data class BannerActivityInfo(
    val id: Int,
    @SerializedName("activity_type")
    val activityType: Int,
    @SerializedName("cover_url")
    val coverUrl: String,
    @SerializedName("page_url")
    val link: String,
) {
    companion object {
        const val ACTIVITY_TYPE_PAGE = 0
        const val ACTIVITY_TYPE_DOWNLOAD = 1
    }

    /**
     * True only for type 1; type 0 and any other value count as not a download.
     */
    fun isDownload(): Boolean {
        return activityType == ACTIVITY_TYPE_DOWNLOAD
    }
}
