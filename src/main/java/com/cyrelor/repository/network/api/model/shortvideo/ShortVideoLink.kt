/*
 * Gson model for a short video link card holding three possible cover image URLs, from which cover
 * picks one.
 */
package com.cyrelor.repository.network.api.model.shortvideo

import com.google.gson.annotations.SerializedName

data class ShortVideoLink(
    val id: Int,

    @SerializedName("cover_url")
    val coverUrl: String? = null,

    val score: Double = 0.0,

    @SerializedName("movie_type")
    val movieType: Int = 0,

    val title: String? = null,

    @SerializedName("horizontal_cover_url")
    val horUrl: String? = null,

    @SerializedName("vertical_cover_url")
    val verUrl: String? = null,

    @SerializedName("can_jump")
    val canJump: Boolean? = null
) {
    /**
     * Picks the vertical cover, then the horizontal one, then coverUrl, skipping null or empty
     * values; for example, verUrl "" with horUrl set returns horUrl.
     */
    fun cover(): String? =
        when {
            !verUrl.isNullOrEmpty() -> verUrl
            !horUrl.isNullOrEmpty() -> horUrl
            else -> coverUrl
        }
}
