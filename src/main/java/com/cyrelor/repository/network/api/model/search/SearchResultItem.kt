/*
 * Models one search hit parsed by Gson and turns its raw fields into display text. The helpers
 * fall back in a fixed order: title before chName, and rating before score. Blank or null strings
 * become empty text. The type checks compare against the exact lowercase strings drama and movie,
 * so any other value shows as unknown.
 */
package com.cyrelor.repository.network.api.model.search

import com.google.gson.annotations.SerializedName

/**
 * 搜索结果项数据模型
 */
data class SearchResultItem(
    @SerializedName("vid")
    val id: Long,          // 视频ID

    @SerializedName("type")
    val type: String,      // 类型: "drama" 或 "movie"

    @SerializedName("title")
    val title: String,     // 标题

    @SerializedName("cover")
    val cover: String?,    // 封面图片URL

    @SerializedName("description")
    val description: String?, // 描述

    @SerializedName("category")
    val category: String?, // 分类

    @SerializedName("tags")
    val tags: String?,     // 标签

    @SerializedName("rating")
    val rating: Float,     // 评分

    @SerializedName("view_count")
    val viewCount: Long,   // 观看次数

    @SerializedName("is_collected")
    val isCollected: Boolean = false, // 是否已收藏

    @SerializedName("author_info")
    val authorInfo: String?, // 作者信息

    @SerializedName("total_episodes")
    val totalEpisodes: Int, // 总集数

    @SerializedName("is_paid")
    val isPaid: Boolean?,  // 是否付费

    @SerializedName("ch_name")
    val chName: String?,   // 中文名称

    @SerializedName("origin_name")
    val originName: String?, // 原始名称

    @SerializedName("country")
    val country: String?,  // 国家

    @SerializedName("score")
    val score: Float?      // 评分
) {
    /**
     * 获取显示标题（优先使用title，然后是chName）
     */
    fun getDisplayTitle(): String = title.takeIf { it.isNotBlank() } ?: chName ?: ""

    /**
     * 获取评分文本
     */
    fun getRatingText(): String {
        // A positive rating is used first. Score is used only when rating is zero or below. For
        // example, rating 0 and score 8.46 give "8.5". If neither is positive, the result is
        // "0.0".
        return when {
            // Formatting uses the default locale, so the decimal separator can differ by device.
            rating > 0f -> String.format("%.1f", rating)
            score != null && score > 0 -> String.format("%.1f", score)
            else -> "0.0"
        }
    }

    /**
     * 获取集数文本
     */
    fun getEpisodeDisplayText(): String {
        // A count of zero or below is shown as one episode. For example, 0 gives 1集全 and 12 gives
        // 12集全.
        return if (totalEpisodes > 0) {
            "${totalEpisodes}集全"
        } else {
            "1集全"
        }
    }

    /**
     * 获取封面URL，如果为空则返回空字符串
     */
    fun getCoverUrl(): String = cover?.takeIf { it.isNotBlank() } ?: ""

    /**
     * 获取描述文本，如果为空则返回空字符串
     */
    fun getDescriptionText(): String = description?.takeIf { it.isNotBlank() } ?: ""

    /**
     * 获取类型显示文本
     */
    fun getTypeDisplayText(): String {
        return when (type) {
            "drama" -> "短剧"
            "movie" -> "电影"
            else -> "未知"
        }
    }

    /**
     * 检查是否为短剧
     */
    fun isDrama(): Boolean = type == "drama"

    /**
     * 检查是否为电影
     */
    fun isMovie(): Boolean = type == "movie"
}
