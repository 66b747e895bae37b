/*
 * Carries only a movie's id and detail text, under the same keys Movie uses.
 */
package com.cyrelor.repository.network.api.model.movie

import com.google.gson.annotations.SerializedName

data class MovieDetailDescribe(
    @SerializedName("vid") val movieId: Int,
    @SerializedName("detail") val describe: String?,
)
