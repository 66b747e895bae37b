/*
 * Supplies fixed lists of TabConfig values as test data for tab configuration scenarios, and
 * getAllTestScenarios collects them under Chinese labels. Each list is a read-only val on a
 * singleton object, built once and shared by every caller. The sixteen lists match, one to one and
 * in the same order, the constants of TabConfigTestScenario and the entries of the map, so keeping
 * them aligned takes edits in all three places.
 */
package com.cyrelor.repository.datasource.test;

import com.cyrelor.repository.network.api.model.TabConfig;

/**
 * Entries are built positionally with seven arguments: a key string, two booleans, a display name,
 * another string and two more booleans, the last of which is true in every entry. Each list
 * differs from DEFAULT_CONFIG in small ways. PARTIAL_HIDDEN_CONFIG sets only the second argument
 * of the middle entry to false. MIXED_CONFIG and ALL_FEATURES_CONFIG differ only in that same
 * argument. CUSTOM_ICON_CONFIG holds the same values as DEFAULT_CONFIG. The fourth entry of
 * EXCESS_CONFIG reuses the key short_video, so code keyed by that string sees a duplicate.
 */
object TabConfigMockData {


    // 正常显示的Tab配置（标准场景）
    val DEFAULT_CONFIG: List<TabConfig> = listOf(
            TabConfig("short_video", true, true, "首页", "home", false, true),
            TabConfig("drama_home", true, true, "短剧", "short_video", false, true),
            TabConfig("video_home", true, true, "剧集", "movie", false, true)
    )

    // 部分Tab隐藏（第二个Tab隐藏）
    val PARTIAL_HIDDEN_CONFIG: List<TabConfig> = listOf(
            TabConfig("short_video", true, true, "首页", "home", false, true),
            TabConfig("drama_home", false, true, "短剧", "short_video", false, true),
            TabConfig("video_home", true, true, "剧集", "movie", false, true)
    )

    // Tab数量不足（只有2个Tab）
    val INSUFFICIENT_CONFIG: List<TabConfig> = listOf(
            TabConfig("short_video", true, true, "首页", "home", false, true),
            TabConfig("video_home", true, true, "剧集", "movie", false, true)
    )

    // Tab数量过多（超过3个Tab）
    val EXCESS_CONFIG: List<TabConfig> = listOf(
            TabConfig("short_video", true, true, "首页", "home", false, true),
            TabConfig("drama_home", true, true, "短剧", "short_video", false, true),
            TabConfig("video_home", true, true, "剧集", "movie", false, true),
            TabConfig("short_video", true, true, "额外Tab", "home", false, true)
    )

    // 链接点击禁用场景
    val LINK_CLICKABLE_DISABLED_CONFIG: List<TabConfig> = listOf(
            TabConfig("short_video", true, false, "首页", "home", false, true),
            TabConfig("drama_home", true, true, "短剧", "short_video", false, true),
            TabConfig("video_home", true, true, "剧集", "movie", false, true)
    )

    // 包含短剧首页场景
    val CONTAIN_DRAMA_HOME_CONFIG: List<TabConfig> = listOf(
            TabConfig("short_video", true, true, "首页", "home", false, true),
            TabConfig("drama_home", true, true, "短剧", "short_video", false, true),
            TabConfig("video_home", true, true, "剧集", "movie", true, true)
    )

    // 全部隐藏场景
    val ALL_HIDDEN_CONFIG: List<TabConfig> = listOf(
            TabConfig("short_video", false, true, "首页", "home", false, true),
            TabConfig("drama_home", false, true, "短剧", "short_video", false, true),
            TabConfig("video_home", false, true, "剧集", "movie", false, true)
    )

    // 混合场景（各种状态组合）
    val MIXED_CONFIG: List<TabConfig> = listOf(
            TabConfig("short_video", true, false, "首页", "home", false, true),
            TabConfig("drama_home", false, true, "短剧", "short_video", false, true),
            TabConfig("video_home", true, true, "剧集", "movie", true, true)
    )

    // 单个Tab场景
    val SINGLE_TAB_CONFIG: List<TabConfig> = listOf(
            TabConfig("short_video", true, true, "首页", "home", false, true)
    )

    // 空列表场景
    val EMPTY_CONFIG: List<TabConfig> = emptyList()

    // 不同类型的Tab（测试类型完整性）
    val DIFFERENT_TYPE_CONFIG: List<TabConfig> = listOf(
            TabConfig("short_video", true, true, "首页", "home", false, true),
            TabConfig("short_drama", true, true, "短剧", "short_video", false, true),
            TabConfig("video_home", true, true, "剧集", "movie", false, true)
    )

    // 所有功能特性测试
    val ALL_FEATURES_CONFIG: List<TabConfig> = listOf(
            TabConfig("short_video", true, false, "首页", "home", false, true),
            TabConfig("drama_home", true, true, "短剧", "short_video", false, true),
            TabConfig("video_home", true, true, "剧集", "movie", true, true)
    )

    // 首Tab隐藏场景
    val FIRST_TAB_HIDDEN_CONFIG: List<TabConfig> = listOf(
            TabConfig("short_video", false, true, "首页", "home", false, true),
            TabConfig("drama_home", true, true, "短剧", "short_video", false, true),
            TabConfig("video_home", true, true, "剧集", "movie", false, true)
    )

    // 末尾Tab隐藏场景
    val LAST_TAB_HIDDEN_CONFIG: List<TabConfig> = listOf(
            TabConfig("short_video", true, true, "首页", "home", false, true),
            TabConfig("drama_home", true, true, "短剧", "short_video", false, true),
            TabConfig("video_home", false, true, "剧集", "movie", false, true)
    )

    // 自定义图标场景
    val CUSTOM_ICON_CONFIG: List<TabConfig> = listOf(
            TabConfig("short_video", true, true, "首页", "home", false, true),
            TabConfig("drama_home", true, true, "短剧", "short_video", false, true),
            TabConfig("video_home", true, true, "剧集", "movie", false, true)
    )

    // 自定义标题（测试动态标题设置）
    val CUSTOM_TAB_NAME_CONFIG: List<TabConfig> = listOf(
            TabConfig("short_video", true, true, "我的首页", "home", false, true),
            TabConfig("drama_home", true, true, "短剧中心", "short_video", false, true),
            TabConfig("video_home", true, true, "影视大全", "movie", false, true)
    )

    /**
     * 获取所有测试场景的配置映射
     * @return 场景名称到配置的映射
     */
    fun getAllTestScenarios(): Map<String, List<TabConfig>> {
        // Builds a new map on each call, but its values are the object's shared lists, not copies.
        // mapOf keeps insertion order, so iteration runs from 默认配置 to 自定义名称 as written. All
        // sixteen labels are distinct, so no entry overwrites another.
        return mapOf(
                "默认配置" to DEFAULT_CONFIG,
                "部分隐藏" to PARTIAL_HIDDEN_CONFIG,
                "配置不足" to INSUFFICIENT_CONFIG,
                "配置超限" to EXCESS_CONFIG,
                "链接点击禁用" to LINK_CLICKABLE_DISABLED_CONFIG,
                "包含短剧首页" to CONTAIN_DRAMA_HOME_CONFIG,
                "全部隐藏" to ALL_HIDDEN_CONFIG,
                "混合场景" to MIXED_CONFIG,
                "单个Tab" to SINGLE_TAB_CONFIG,
                "空配置" to EMPTY_CONFIG,
                "不同类型" to DIFFERENT_TYPE_CONFIG,
                "所有功能" to ALL_FEATURES_CONFIG,
                "首Tab隐藏" to FIRST_TAB_HIDDEN_CONFIG,
                "末Tab隐藏" to LAST_TAB_HIDDEN_CONFIG,
                "自定义图标" to CUSTOM_ICON_CONFIG,
                "自定义名称" to CUSTOM_TAB_NAME_CONFIG
        )
    }

}
