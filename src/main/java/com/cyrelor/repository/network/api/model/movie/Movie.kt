/*
 * Holds one movie as parsed by Gson from the server's JSON keys and converts it to a MovieEntity.
 * asEntity fills gaps on the way: blank cover URLs become null, a near-zero score becomes a random
 * one, an episode count of zero or less becomes 1, and the download list goes through
 * toJsonString. The year and description properties build display text from the screen time,
 * categories and country.
 */
package com.cyrelor.repository.network.api.model.movie

import com.google.gson.annotations.SerializedName
import com.cyrelor.repository.db.entities.MovieEntity
import com.cyrelor.repository.network.gson.GSON
import com.cyrelor.repository.toJsonString
import java.util.Calendar
import java.util.Date
import kotlin.math.abs

data class Movie(
    @SerializedName("vid") var id: Int,
    @SerializedName("ch_name") var name: String?,
    @SerializedName("horizontal_cover_url") var hCoverUrl: String?,
    @SerializedName("vertical_cover_url") var vCoverUrl: String?,
    @SerializedName("has_collect") var collected: Boolean,
    @SerializedName("simple_detail") var shortDescribe: String?, // 简单描述
    @SerializedName("detail") var describe: String?,
    var score: Float,
    @SerializedName("screen_time") var onlineTime: Date?,
    @SerializedName("movie_type") var movieType: Int,
    @SerializedName("total_episodes") var totalSectionCount: Int,
    @SerializedName("class_list") var categoryList: List<MovieCategory>?,
    var country: String?,
    @SerializedName("download_list") val downloadList: List<DownloadLink>? = null,// 下载链接列表
    @SerializedName("need_vip") val needVip: Int,
    @SerializedName("show_download") val showDownload: Int,
    @SerializedName("resource_type") val resourceType: Int // 1: 有资源
) {
    /**
     * Joins category names with "/", e.g. "Action/Comedy". It is null when categoryList is null
     * and empty when the list is empty.
     */
    private val categoryString: String?
        get() = categoryList?.joinToString("/") { it.name }

    fun asEntity(): MovieEntity {
        // 评分为 0 时给一个 4.0 ~ 4.9 的随机分
        val s = if (abs(score) < 0.01f) (Math.random() * 0.9f).toFloat() + 4f else score
        // Arguments are positional, so their order must follow MovieEntity's constructor.
        return MovieEntity(
            id, name ?: "", hCoverUrl?.takeIf { it.isNotBlank() },
            vCoverUrl?.takeIf { it.isNotBlank() },
            describe, s,
            collected, movieType,
            categoryString, onlineYear, if (totalSectionCount > 0) totalSectionCount else 1,
            shortDescribe, country, GSON.gson.toJsonString(downloadList), needVip, showDownload, resourceType
        )
    }

    fun canPlay(): Boolean = resourceType == 1

    val onlineYear: Int
        get() {
            // Without a screen time the year is 0, so onlineYearDesc reads "0年".
            val onlineTime = onlineTime ?: return 0
            // Calendar.getInstance() uses the default time zone, so a date near New Year can fall
            // in either year.
            return Calendar.getInstance().run {
                time = onlineTime
                this[Calendar.YEAR]
            }
        }

    val onlineYearDesc: String
        get() = "${onlineYear}年"

    /**
     * 展示详情描述
     * 地区 / 多个分类 / 年代
     *
     */
    val shortDesc: String
        get() {
            val cate = categoryString

            // For example, country "US" with no categories in 2020 gives "US/2020年". A null
            // country prints as "null".
            return if (cate.isNullOrEmpty()) {
                listOf(country, onlineYearDesc).joinToString("/")
            } else {
                listOf(country, cate, onlineYearDesc).joinToString("/")
            }
        }

}
