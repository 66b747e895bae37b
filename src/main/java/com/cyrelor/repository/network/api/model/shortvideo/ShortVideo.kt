/*
 * Gson model for one short video episode, carrying playback source fields, drama and episode
 * details, and like, favorite, comment and view counts.
 */
package com.cyrelor.repository.network.api.model.shortvideo

import com.google.gson.annotations.SerializedName

/**
 * The two playback checks are independent: isFileIdMode needs appId, fileId and psign all
 * non-blank, while isUrlMode needs only a non-blank videoUrl. So both can be true at once, or both
 * false when neither set is complete. Missing counts default to 0 and a missing id to -1.
 */
data class ShortVideo(
    val id: Int = -1,
    // url 播放模式
    @SerializedName("video_url")
    val videoUrl: String? = null,
    // DRM Token（可选）
    val drmToken: String? = null,

    // FileID 模式
    val appId: String? = null,
    val fileId: String? = null,
    val psign: String? = null,

    val episodeId: String? = null,
    val dramaId: Long? = null,
    val dramaTitle: String? = null,
    val episodeTitle: String? = null,
    val description: String? = null,  // 视频描述
    val episodeNumber: Int? = null,                     // 集数 (1, 2, 3...)
    val totalEpisodes: Int? = null,               // 总集数

    @SerializedName("like_count")
    val likeCount: Long = 0,
    val isLiked: Boolean = false,
    @SerializedName("favorite_count")
    val favoriteCount: Long = 0,
    val isFavorited: Boolean = false,
    @SerializedName("comment_count")
    val commentCount: Long = 0,
    @SerializedName("view_count")
    val viewCount: Long = 0,

    val registerNumber: String? = null
) {

    /**
     * 判断当前是FileID模式
     */
    fun isFileIdMode() = !appId.isNullOrBlank() && !fileId.isNullOrBlank() && !psign.isNullOrBlank()

    /**
     * 判断当前是URL模式
     */
    fun isUrlMode() = !videoUrl.isNullOrBlank()
}
