/*
 * Pairs one category with its recommended items. recommendItems is null when the JSON omits it.
 */
package com.cyrelor.repository.network.api.model.movie

import com.google.gson.annotations.SerializedName

data class MovieCategoryRecommend(
    @SerializedName("movie_category") val movieCategory: MovieCategory,
    @SerializedName("recommend_items") val recommendItems: List<RecommendMovieItem>?
)
