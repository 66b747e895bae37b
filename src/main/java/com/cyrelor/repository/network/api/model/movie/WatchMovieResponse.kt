/*
 * Gson model for the data needed to play one movie section. The stream URLs are chosen by their
 * fixed position in the list, and the default comes from the play data. Gson skips watchProgress
 * because of @Transient.
 */
package com.cyrelor.repository.network.api.model.movie

import com.google.gson.annotations.SerializedName
import com.cyrelor.repository.db.entities.WatchProgressEntity

data class WatchMovieResponse(
    @SerializedName("episodes")
    val section: Int,
    @SerializedName("vid")
    val movieId: Int,
    @SerializedName("simple_info")
    val movieInfo: Movie,
    @SerializedName("video_urls")
    val urls: List<String?>?,
    @SerializedName("play_data")
    val playData: MoviePlayData?,
    // Not serialized; set after the response is received
    @Transient
    var watchProgress: WatchProgressEntity? = null
) {
    /**
     * Positions are fixed: 0 is md, 1 is hd and 2 is sd. getOrNull gives null for a missing list,
     * a short list or a null entry, so a two-entry list leaves sdUrl null.
     */
    val mdUrl: String?
        get() = urls?.getOrNull(0)

    val hdUrl: String?
        get() = urls?.getOrNull(1)

    val sdUrl: String?
        get() = urls?.getOrNull(2)

    val defaultPlayUrl: String?
        get() = playData?.playUrl

    val defaultQuality: String?
        get() = playData?.currentQuality
}
