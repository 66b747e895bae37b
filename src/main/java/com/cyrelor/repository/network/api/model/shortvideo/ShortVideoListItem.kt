/*
 * Holds one short-video list entry parsed from JSON, with fields mapped through Gson serialized
 * names, and chooses a cover image by falling back across its image fields.
 */
package com.cyrelor.repository.network.api.model.shortvideo

import com.google.gson.annotations.SerializedName

data class ShortVideoListItem(
    val id: Int,
    @SerializedName("play_url") val playUrl: String?,
    @SerializedName("first_frame") val firstFrame: String?,
    @SerializedName("horizontal_cover") val horizontalCover: String? = null,
    @SerializedName("vertical_cover") val verticalCover: String? = null,
    @SerializedName("like_count") val likeCount: Long = 0,
    @SerializedName("is_liked") val isLiked: Boolean = false,
    @SerializedName("comment_count") val commentCount: Long = 0,
    val detail: String? = null,
    val title: String? = null,
    val link: ShortVideoLink? = null,
    @SerializedName("video_heji_id") val collectionId: Int? = null,
    @SerializedName("video_heji_name") val collectionName: String?,
    @SerializedName("user_id") val userId: Int,
    @SerializedName("username") val userName: String?,
    @SerializedName("user_headicon") val userAvatar: String?,
    @SerializedName("is_follow") val isFollowed: Boolean,
    @SerializedName("view_count") val viewCount: Int,
    @SerializedName("total_view_count") val totalViewCount: Int,
    @SerializedName("duration") val duration: Int
) {
    /**
     * Returns the first non-blank of first frame, then vertical cover, then horizontal cover; if
     * all are null or blank, it uses the link's cover, or null when link is null.
     */
    fun getCoverUrl(): String? {
        return when {
            // For example, a blank first frame and a set vertical cover yield the vertical cover.
            !firstFrame.isNullOrBlank() -> firstFrame
            !verticalCover.isNullOrBlank() -> verticalCover
            !horizontalCover.isNullOrBlank() -> horizontalCover
            else -> link?.cover()
        }
    }
}
