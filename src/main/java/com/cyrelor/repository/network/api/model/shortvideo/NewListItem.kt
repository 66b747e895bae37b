/*
 * Gson-mapped item from a short-video or short-drama list, with nullable text fields and zero or
 * false defaults for counters and flags. Getters built on these fields classify the item by movie
 * type and ad flag, choose a cover image, and decide whether playback should use the player
 * file-id fields.
 */
package com.cyrelor.repository.network.api.model.shortvideo

import com.google.gson.annotations.SerializedName

data class NewListItem(
    @SerializedName("movie_type")
    val movieType: Int,
    val id: Int,
    val vid: Int,
    val title: String?,
    @SerializedName("play_url")
    val playUrl: String?,
    @SerializedName("first_frame")
    val firstFrame: String?,
    @SerializedName("horizontal_cover")
    val horizontalCover: String?,
    @SerializedName("vertical_cover")
    val verticalCover: String?,
    @SerializedName("like_count")
    val likeCount: Long = 0,
    @SerializedName("comment_count")
    val commentCount: Long = 0,
    @SerializedName("is_liked")
    val isLiked: Boolean = false,
    val detail: String? = null,
    val duration: Int = 0,
    @SerializedName("view_count")
    val viewCount: Int = 0,
    @SerializedName("total_view_count")
    val totalViewCount: Int = 0,
    @SerializedName("total_episodes")
    val totalEpisodes: Int = 0,
    val score: Float = 0f,
    @SerializedName("tcplayer_app_id")
    val tcplayerAppId: String? = null,
    @SerializedName("tcplayer_file_id")
    val tcplayerFileId: String? = null,
    @SerializedName("tcplayer_sign")
    val tcplayerSign: String? = null,
    @SerializedName("tcplayer_sign_265")
    val tcplayerSign265: String? = null,
    @SerializedName("tcplayer_sign_264")
    val tcplayerSign264: String? = null,
    @SerializedName("wx_registration_number")
    val wxRegistrationNumber: String? = null,
    @SerializedName("user_id")
    val userId: Int = 0,
    @SerializedName("user_headicon")
    val userHeadicon: String? = null,
    val username: String? = null,
    @SerializedName("is_follow")
    val isFollow: Boolean = false,
    @SerializedName("video_heji_id")
    val videoHejiId: Int? = null,
    @SerializedName("video_heji_name")
    val videoHejiName: String? = null,
    val link: ShortVideoLink? = null,
    @SerializedName("is_adv")
    val isAdv: Boolean = false,
    @SerializedName("is_collected")
    val isCollected: Boolean = false,
    @SerializedName("collect_count")
    val collectCount: Int = 0
) {

    // Values compared against movieType by isShortDrama and isShortVideo.
    companion object {
        const val TYPE_AD = 0
        const val TYPE_SHORT_DRAMA = 3
        const val TYPE_SHORT_VIDEO = 4
    }

    // Plain alias of the raw field, like the other simple getters below.
    val collectionId: Int?
        get() = videoHejiId

    val collectionName: String?
        get() = videoHejiName

    // Falls through each candidate that is null or empty. For example, horizontalCover "" and
    // verticalCover "v.jpg" give "v.jpg". If both are empty, the result comes from link, and it is
    // null when link is null.
    val coverUrl: String?
        get() = horizontalCover?.takeIf { it.isNotEmpty() }
            ?: verticalCover?.takeIf { it.isNotEmpty() }
            ?: link?.cover()

    val userAvatar: String? get() = userHeadicon

    val userName: String? get() = username

    val isAdvertisement: Boolean get() = isAdv

    val isFollowed: Boolean get() = isFollow

    // Needs a short drama that is not an ad, plus non-blank app id, file id and sign. The 264 and
    // 265 signs play no part in this check.
    val isFileIdMode: Boolean
        get() = isShortDrama &&
                !tcplayerAppId.isNullOrBlank() &&
                !tcplayerFileId.isNullOrBlank() &&
                !tcplayerSign.isNullOrBlank()

    // The ad flag wins over movieType. For example, movieType 3 with isAdv true is neither a short
    // drama nor a short video.
    val isShortDrama: Boolean
        get() = movieType == TYPE_SHORT_DRAMA && !isAdv

    val isShortVideo: Boolean
        get() = movieType == TYPE_SHORT_VIDEO && !isAdv
}
