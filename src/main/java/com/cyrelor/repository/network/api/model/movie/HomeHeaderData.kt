/*
 * Groups the banner movies and the hot_recommends movies; either list may be null.
 */
package com.cyrelor.repository.network.api.model.movie

import com.google.gson.annotations.SerializedName

data class HomeHeaderData(
    val banners: List<Movie>?,
    @SerializedName("hot_recommends")
    val hotMovies: List<Movie>?
)
