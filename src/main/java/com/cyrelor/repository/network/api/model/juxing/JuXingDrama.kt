/*
 * Gson model for one drama record, filled from the snake_case JSON keys named in each
 * SerializedName annotation and held by DramaDetailResponse.
 */
package com.cyrelor.repository.network.api.model.juxing

import com.google.gson.annotations.SerializedName

/**
 * Carries both id and jxDramaId as separate Long keys; tags and wxRegistrationNumber are the only
 * nullable fields, and only wxRegistrationNumber defaults to null.
 */
data class JuXingDrama(
    @SerializedName("id")
    val id: Long,
    @SerializedName("jx_drama_id")
    val jxDramaId: Long,
    @SerializedName("title")
    val title: String,
    @SerializedName("cover")
    val cover: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("category")
    val category: String,
    @SerializedName("tags")
    val tags: String?,
    @SerializedName("rating")
    val rating: Float,
    @SerializedName("total_episodes")
    val totalEpisodes: Int,
    @SerializedName("is_paid")
    val isPaid: Boolean,
    @SerializedName("view_count")
    val viewCount: Long,
    @SerializedName("author_info")
    val authorInfo: String,
    @SerializedName("wx_registration_number")
    val wxRegistrationNumber: String? = null
)
