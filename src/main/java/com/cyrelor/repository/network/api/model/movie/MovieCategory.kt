/*
 * Describes one movie category. Gson maps the snake_case keys onto the icon and background URLs,
 * and Movie joins the names.
 */
package com.cyrelor.repository.network.api.model.movie

import com.google.gson.annotations.SerializedName

data class MovieCategory(
    val id: Int,
    val name: String,
    @SerializedName("icon_url") val iconUrl: String?,
    @SerializedName("small_icon_url") val smallIconUrl: String?,
    val description: String?,
    @SerializedName("background_url") val backgroundUrl: String?
)
