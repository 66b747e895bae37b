/*
 * Carries one drama's interaction counters, an optional episode id and like, favorite and follow
 * flags, mapped by Gson from snake_case JSON keys. The formatted properties below compute display
 * strings on every read by passing each raw count to CountFormatter; followCount has no formatted
 * form.
 */
package com.cyrelor.feifei.juxing.model

import com.google.gson.annotations.SerializedName
import com.cyrelor.feifei.juxing.utils.CountFormatter

/**
 * 交互数据模型
 */
data class JuXingInteraction(
    // === 关联标识 ===
    @SerializedName("jx_drama_id") val jxDramaId: Long,
    @SerializedName("jx_episode_id") val jxEpisodeId: String?,

    // === 数据统计 ===
    @SerializedName("like_count") val likeCount: Long,
    @SerializedName("comment_count") val commentCount: Long,
    @SerializedName("share_count") val shareCount: Long,
    @SerializedName("favorite_count") val favoriteCount: Long,
    @SerializedName("follow_count") val followCount: Long,
    @SerializedName("view_count") val viewCount: Long,

    // === 当前用户状态 ===
    @SerializedName("is_liked") val isLiked: Boolean = false,
    @SerializedName("is_favorited") val isFavorited: Boolean = false,
    @SerializedName("is_followed") val isFollowed: Boolean = false,

    // === 时间 ===
    @SerializedName("last_updated") val lastUpdated: String
) {
    /**
     * Has no backing field, so it is not part of equals, copy or Gson output.
     */
    val formattedLikeCount: String
        get() = CountFormatter.formatLikeCount(likeCount)

    val formattedCommentCount: String
        get() = CountFormatter.formatCommentCount(commentCount)

    val formattedShareCount: String
        get() = CountFormatter.formatShareCount(shareCount)

    /**
     * View count goes through the play-count formatter.
     */
    val formattedViewCount: String
        get() = CountFormatter.formatPlayCount(viewCount)

    val formattedFavoriteCount: String
        get() = CountFormatter.formatFavoriteCount(favoriteCount)
}
