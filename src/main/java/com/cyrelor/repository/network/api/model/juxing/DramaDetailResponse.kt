/*
 * Gson model of a drama detail reply that bundles the drama, its optional episode list and its
 * interaction data.
 */
package com.cyrelor.repository.network.api.model.juxing

import com.google.gson.annotations.SerializedName

data class DramaDetailResponse(
    @SerializedName("drama")
    val drama: JuXingDrama,
    @SerializedName("episodes")
    val episodes: List<JuXingEpisode>? = null,
    @SerializedName("interaction")
    val interaction: JuXingInteraction
)
