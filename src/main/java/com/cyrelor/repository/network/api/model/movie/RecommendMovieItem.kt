package com.cyrelor.repository.network.api.model.movie

import com.google.gson.annotations.SerializedName
import com.cyrelor.repository.db.entities.MovieEntity
import com.cyrelor.utils.parseAsDate

data class RecommendMovieItem(
    @SerializedName("vid")
    val id:Int,
    @SerializedName("title")
    val title:String?,
    @SerializedName("horizontal_cover_url")
    val hCoverUrl:String?,
    @SerializedName("vertical_cover_url")
    val vCoverUrl:String?,
    @SerializedName("total_episodes")
    val totalEpisodes:Int,
    @SerializedName("movie_type")
    val movieType:Int,
    @SerializedName("v_time")
    val vTime:String ?=null
){
    /**
     * Goes through toMovie, so the entity gets the same defaults.
     */
    fun toEntity():MovieEntity{
        return toMovie().asEntity()
    }

    /**
     * needVip is always 0 because this payload has no VIP field. onlineTime comes from v_time,
     * which may be missing. Fields the payload lacks take the entity defaults (score 0, playable).
     */
    fun toMovie():Movie{
        return Movie(
            id=id,
            name = title,
            hCoverUrl = hCoverUrl,
            vCoverUrl = vCoverUrl,
            collected = false,
            shortDescribe = null,
            describe = null,
            score = 0f,
            onlineTime = vTime.parseAsDate(),
            movieType = movieType,
            totalSectionCount = totalEpisodes,
            categoryList = null,
            country = null,
            needVip = 0,
            showDownload = 0,
            resourceType = 1,
        )
    }
}
