package com.cyrelor.feifei.juxing.model

import com.google.gson.annotations.SerializedName

/**
 * One drama of GET juxing/dramas/random, played by its first episode's FileID. Gson fills this
 * without calling the constructor, so the defaults apply only to instances built in code.
 */
data class RandomShortDrama(
    @SerializedName("id")
    val id: Int,
    @SerializedName("jx_drama_id")
    val jxDramaId: Long,
    @SerializedName("jx_episode_id")
    val jxEpisodeId: String?,
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String?,
    @SerializedName("tcplayer_app_id")
    val tcplayerAppId: String? = null,
    @SerializedName("tcplayer_file_id")
    val tcplayerFileId: String? = null,
    @SerializedName("tcplayer_sign")
    val tcplayerSign: String? = null,
    @SerializedName("comment_count")
    val commentCount: Long = 0,
    @SerializedName("like_count")
    val likeCount: Long = 0,
    @SerializedName("favorite_count")
    val favoriteCount: Long = 0,
    @SerializedName("is_liked")
    val isLiked: Boolean = false,
    @SerializedName("is_favorited")
    val isFavorited: Boolean = false,
    @SerializedName("wx_registration_number")
    val wxRegistrationNumber: String? = null
)
