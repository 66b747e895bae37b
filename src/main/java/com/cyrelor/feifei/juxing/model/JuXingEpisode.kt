/*
 * Holds one episode record decoded by Gson, keyed to a drama through dramaId. The tcplayer fields
 * and signExpireAt hold optional playback identifiers and signatures, and all of them are
 * nullable.
 */
package com.cyrelor.feifei.juxing.model

import com.google.gson.annotations.SerializedName

/**
 * jxEpisodeId is a String, while JuXingDrama.jxDramaId is a Long. Nullable fields accept a missing
 * or null JSON value. Defaults such as contentType "basic" take effect when the object is built in
 * Kotlin code without those arguments.
 */
data class JuXingEpisode(
    @SerializedName("id")
    val id: Long,
    @SerializedName("jx_episode_id")
    val jxEpisodeId: String,
    @SerializedName("drama_id")
    val dramaId: Long,
    @SerializedName("episode_number")
    val episodeNumber: Int,
    @SerializedName("title")
    val title: String?,
    @SerializedName("duration")
    val duration: Int,
    @SerializedName("is_paid")
    val isPaid: Boolean,
    @SerializedName("content_type")
    val contentType: String = "basic",
    @SerializedName("upload_date")
    val uploadDate: String?,
    @SerializedName("thumbnail")
    val thumbnail: String?,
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
    @SerializedName("sign_expire_at")
    val signExpireAt: String? = null,
)
