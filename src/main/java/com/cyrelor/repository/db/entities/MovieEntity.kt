/*
 * Room row for the "movie" table that keeps a title's stored fields and derives display text from
 * them in getters. Download links are kept as a JSON string and only turned into objects when
 * read. Each cover getter falls back to the other orientation.
 */
package com.cyrelor.repository.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.cyrelor.repository.network.api.model.movie.DownloadLink
import com.cyrelor.repository.network.gson.GSON
import com.cyrelor.repository.parseList

@Entity(tableName = "movie")
data class MovieEntity(
    @PrimaryKey(autoGenerate = false) var id: Int,
    var name: String,
    var hCoverUrl: String?,
    var vCoverUrl: String?,
    var describe: String? = null,
    var score: Float = 0f,
    var collected: Boolean = false,
    var movieType: Int,
    var categories: String? = null,
    var onlineYear: Int = 0,
    var sectionCount: Int = 1,
    var shortDescribe: String? = null,
    var country: String? = null,
    @ColumnInfo(defaultValue = "null")
    var downloadListJson: String? = null,
    @ColumnInfo(defaultValue = "0")
    var needVip: Int = 0,
    @ColumnInfo(defaultValue = "0")
    var showDownload: Int = 0,
    @ColumnInfo(defaultValue = "1")
    var resourceType: Int = 1,
    var jxDramaId: Long = -1,
) {
    /**
     * Parsed again from downloadListJson on every access, so a caller reading it repeatedly should
     * keep the result.
     */
    val downloadList get() = GSON.gson.parseList(downloadListJson, DownloadLink::class.java)

    /**
     * For example, a null hCoverUrl with vCoverUrl "v.jpg" gives "v.jpg", and it gives an empty
     * string when both are null.
     */
    val hCover get() = hCoverUrl ?: vCoverUrl ?: ""

    val vCover get() = vCoverUrl ?: hCoverUrl ?: ""

    val onlineYearDesc get() = "${onlineYear}年"

    /**
     * Formatted with the default locale, so the decimal separator can vary. For example, 7f gives
     * "7.0".
     */
    val scoreDisplayText get() = "%.1f".format(score)

    val searchDescribe
        get() = buildString {
            append(onlineYear)
            append("·")
            // Any movieType other than TypeTeleplay is labelled as a film, including drama and
            // short video.
            append(if (movieType == TypeTeleplay) "电视剧" else "电影")
            if (!country.isNullOrEmpty()) {
                append("·")
                append(country)
            }
            // For example, year 2020, TypeMovie, empty country and one section give "2020·电影|
            // 1集全".
            append("| ${sectionCount}集全")
        }

    val sectionDisplayText get() = "共${sectionCount}集"

    val shortDesc: String
        get() {
            // The literal text "null" counts as having no categories. onlineYearDesc is never
            // empty, so the year always appears, even as "0年". For example, country "中国",
            // categories "null" and year 2021 give "中国/2021年".
            return if (categories.isNullOrEmpty() || categories == "null") {
                listOf(country, onlineYearDesc).filterNot { it.isNullOrEmpty() }.joinToString("/")
            } else {
                listOf(country, categories, onlineYearDesc).filterNot { it.isNullOrEmpty() }.joinToString("/")
            }
        }

    /**
     * The resourceType column defaults to 1, and only the value 2 counts as a download resource.
     */
    val isDownloadResource get() = resourceType == 2

    companion object {
        const val TypeTeleplay = 1
        const val TypeMovie = 2
        const val TypeDrama = 3  // 短剧
        const val TypeShortVideo = 4 // 短视频
    }

    val isDrama get() = this.movieType == TypeDrama
    val isShortVideo get() = this.movieType == TypeShortVideo
}
