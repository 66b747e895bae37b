/*
 * Gson model for one drama's interaction counters and the current user's liked, favorited and
 * followed flags, with each property bound to a snake_case JSON key.
 */
package com.cyrelor.repository.network.api.model.juxing

import com.google.gson.annotations.SerializedName

/**
 * favoriteCount is read from the collect_count key, and jxEpisodeId is the only nullable field.
 */
data class JuXingInteraction(
    @SerializedName("jx_drama_id")
    val jxDramaId: Long,
    
    @SerializedName("jx_episode_id")
    val jxEpisodeId: String?,
    
    @SerializedName("like_count")
    val likeCount: Long,
    
    @SerializedName("comment_count")
    val commentCount: Long,
    
    @SerializedName("share_count")
    val shareCount: Long,
    
    @SerializedName("collect_count")
    val favoriteCount: Long,
    
    @SerializedName("follow_count")
    val followCount: Long,
    
    @SerializedName("view_count")
    val viewCount: Long,

    @SerializedName("is_liked")
    val isLiked: Boolean = false,

    @SerializedName("is_favorited")
    val isFavorited: Boolean = false,

    @SerializedName("is_followed")
    val isFollowed: Boolean = false,
    
    @SerializedName("last_updated")
    val lastUpdated: String
)
