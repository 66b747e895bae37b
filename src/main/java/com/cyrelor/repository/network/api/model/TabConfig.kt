/*
 * Describes one tab read from JSON: its type, label text and icon key, plus flags for visibility,
 * clickability, drama home and search bar, with string constants for the known type and icon
 * values.
 */
package com.cyrelor.repository.network.api.model

import com.google.gson.annotations.SerializedName

/**
 * 标签配置
 */
data class TabConfig(
    @SerializedName("type")
    val type: String, // 标签类型：short_drama、short_video、video_home、drama_home
    @SerializedName("visible")
    val visible: Boolean = true, // 是否显示
    @SerializedName("link_clickable")
    val linkClickable: Boolean = true, // 是否可点击
    @SerializedName("tab")
    val tab: String, // 标签文本
    @SerializedName("icon")
    val icon: String, // 图标类型：home、movie、short_video
    @SerializedName("contain_drama_home")
    val containDramaHome: Boolean = false, // 是否包含剧集主页
    @SerializedName("show_search_bar")
    val showSearchBar: Boolean = true // 是否显示搜索条
) {
    /**
     * Type and icon constants are separate sets: TYPE_SHORT_VIDEO and ICON_SHORT_VIDEO share the
     * string short_video, so compare each only against its own field.
     */
    companion object {
        // 标签类型常量
        const val TYPE_SHORT_DRAMA = "short_drama"
        const val TYPE_SHORT_VIDEO = "short_video"
        const val TYPE_VIDEO_HOME = "video_home"
        const val TYPE_DRAMA_HOME = "drama_home"
        
        // 图标类型常量
        const val ICON_HOME = "home"
        const val ICON_MOVIE = "movie"
        const val ICON_SHORT_VIDEO = "short_video"
    }
}
