/*
 * Gson model that wraps the list of recommended banner movies.
 */
package com.cyrelor.repository.network.api.model.movie

import com.google.gson.annotations.SerializedName

data class RecommendBannerData(
    @SerializedName("recommend_movies")
    val movies:List<Movie>
)
