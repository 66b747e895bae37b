/*
 * Holds one drama record decoded by Gson. Each Kotlin property is bound to a snake_case JSON key
 * through @SerializedName, so property names can differ from the names in the JSON.
 */
package com.cyrelor.feifei.juxing.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * Gson reads tags through TagListAdapter instead of its default list handling. All other fields
 * use Gson's standard mapping for their declared types.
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
    @JsonAdapter(TagListAdapter::class)
    val tags: List<String>,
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
)
