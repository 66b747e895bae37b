package com.cyrelor.repository.datasource.test;

import cb.TuplesKt;

import com.cyrelor.repository.network.api.model.TabConfig;

import db.CollectionsJvmKt;
import db.MapsKt;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt__CollectionsKt;

/**
 * Fixed TabConfig lists, one per test scenario. Argument order as the scenarios use it: type, a
 * flag the hidden scenarios set false, a flag the link-disabled scenarios set false, tab name, a
 * second string, a flag only the drama-home scenarios set true, and a last flag that is true in
 * every list.
 */
public final class TabConfigMockData {

    /**
     * Single shared instance with a private constructor. Getters return the same list instance on
     * every call, so callers must not change the lists.
     */
    public static final TabConfigMockData INSTANCE = new TabConfigMockData();

    // 正常显示的Tab配置（标准场景）
    private static final List<TabConfig> DEFAULT_CONFIG = CollectionsKt__CollectionsKt.listOf(
            new TabConfig("short_video", true, true, "首页", "home", false, true),
            new TabConfig("drama_home", true, true, "短剧", "short_video", false, true),
            new TabConfig("video_home", true, true, "剧集", "movie", false, true)
    );

    // 部分Tab隐藏（第二个Tab隐藏）
    private static final List<TabConfig> PARTIAL_HIDDEN_CONFIG = CollectionsKt__CollectionsKt.listOf(
            new TabConfig("short_video", true, true, "首页", "home", false, true),
            new TabConfig("drama_home", false, true, "短剧", "short_video", false, true),
            new TabConfig("video_home", true, true, "剧集", "movie", false, true)
    );

    // Tab数量不足（只有2个Tab）
    private static final List<TabConfig> INSUFFICIENT_CONFIG = CollectionsKt__CollectionsKt.listOf(
            new TabConfig("short_video", true, true, "首页", "home", false, true),
            new TabConfig("video_home", true, true, "剧集", "movie", false, true)
    );

    // Tab数量过多（超过3个Tab）
    private static final List<TabConfig> EXCESS_CONFIG = CollectionsKt__CollectionsKt.listOf(
            new TabConfig("short_video", true, true, "首页", "home", false, true),
            new TabConfig("drama_home", true, true, "短剧", "short_video", false, true),
            new TabConfig("video_home", true, true, "剧集", "movie", false, true),
            new TabConfig("short_video", true, true, "额外Tab", "home", false, true)
    );

    // 链接点击禁用场景
    private static final List<TabConfig> LINK_CLICKABLE_DISABLED_CONFIG = CollectionsKt__CollectionsKt.listOf(
            new TabConfig("short_video", true, false, "首页", "home", false, true),
            new TabConfig("drama_home", true, true, "短剧", "short_video", false, true),
            new TabConfig("video_home", true, true, "剧集", "movie", false, true)
    );

    // 包含短剧首页场景
    private static final List<TabConfig> CONTAIN_DRAMA_HOME_CONFIG = CollectionsKt__CollectionsKt.listOf(
            new TabConfig("short_video", true, true, "首页", "home", false, true),
            new TabConfig("drama_home", true, true, "短剧", "short_video", false, true),
            new TabConfig("video_home", true, true, "剧集", "movie", true, true)
    );

    // 全部隐藏场景
    private static final List<TabConfig> ALL_HIDDEN_CONFIG = CollectionsKt__CollectionsKt.listOf(
            new TabConfig("short_video", false, true, "首页", "home", false, true),
            new TabConfig("drama_home", false, true, "短剧", "short_video", false, true),
            new TabConfig("video_home", false, true, "剧集", "movie", false, true)
    );

    // 混合场景（各种状态组合）
    private static final List<TabConfig> MIXED_CONFIG = CollectionsKt__CollectionsKt.listOf(
            new TabConfig("short_video", true, false, "首页", "home", false, true),
            new TabConfig("drama_home", false, true, "短剧", "short_video", false, true),
            new TabConfig("video_home", true, true, "剧集", "movie", true, true)
    );

    // 单个Tab场景
    private static final List<TabConfig> SINGLE_TAB_CONFIG = CollectionsJvmKt.listOf(
            new TabConfig("short_video", true, true, "首页", "home", false, true)
    );

    // 空列表场景
    private static final List<TabConfig> EMPTY_CONFIG = CollectionsKt__CollectionsKt.emptyList();

    // 不同类型的Tab（测试类型完整性）
    private static final List<TabConfig> DIFFERENT_TYPE_CONFIG = CollectionsKt__CollectionsKt.listOf(
            new TabConfig("short_video", true, true, "首页", "home", false, true),
            new TabConfig("short_drama", true, true, "短剧", "short_video", false, true),
            new TabConfig("video_home", true, true, "剧集", "movie", false, true)
    );

    // 所有功能特性测试
    private static final List<TabConfig> ALL_FEATURES_CONFIG = CollectionsKt__CollectionsKt.listOf(
            new TabConfig("short_video", true, false, "首页", "home", false, true),
            new TabConfig("drama_home", true, true, "短剧", "short_video", false, true),
            new TabConfig("video_home", true, true, "剧集", "movie", true, true)
    );

    // 首Tab隐藏场景
    private static final List<TabConfig> FIRST_TAB_HIDDEN_CONFIG = CollectionsKt__CollectionsKt.listOf(
            new TabConfig("short_video", false, true, "首页", "home", false, true),
            new TabConfig("drama_home", true, true, "短剧", "short_video", false, true),
            new TabConfig("video_home", true, true, "剧集", "movie", false, true)
    );

    // 末尾Tab隐藏场景
    private static final List<TabConfig> LAST_TAB_HIDDEN_CONFIG = CollectionsKt__CollectionsKt.listOf(
            new TabConfig("short_video", true, true, "首页", "home", false, true),
            new TabConfig("drama_home", true, true, "短剧", "short_video", false, true),
            new TabConfig("video_home", false, true, "剧集", "movie", false, true)
    );

    // 自定义图标场景
    private static final List<TabConfig> CUSTOM_ICON_CONFIG = CollectionsKt__CollectionsKt.listOf(
            new TabConfig("short_video", true, true, "首页", "home", false, true),
            new TabConfig("drama_home", true, true, "短剧", "short_video", false, true),
            new TabConfig("video_home", true, true, "剧集", "movie", false, true)
    );

    // 自定义标题（测试动态标题设置）
    private static final List<TabConfig> CUSTOM_TAB_NAME_CONFIG = CollectionsKt__CollectionsKt.listOf(
            new TabConfig("short_video", true, true, "我的首页", "home", false, true),
            new TabConfig("drama_home", true, true, "短剧中心", "short_video", false, true),
            new TabConfig("video_home", true, true, "影视大全", "movie", false, true)
    );

    private TabConfigMockData() {
    }

    /**
     * 获取所有测试场景的配置映射
     * @return 场景名称到配置的映射
     */
    public final Map<String, List<TabConfig>> getAllTestScenarios() {
        // Builds a new map on every call. Kotlin mapOf keeps insertion order, and that order
        // matches TabConfigTestScenario. The keys are labels with no code link to the enum, so a
        // new scenario needs a field, an entry here, a getter and an enum constant.
        return MapsKt.mapOf(
                TuplesKt.to("默认配置", DEFAULT_CONFIG),
                TuplesKt.to("部分隐藏", PARTIAL_HIDDEN_CONFIG),
                TuplesKt.to("配置不足", INSUFFICIENT_CONFIG),
                TuplesKt.to("配置超限", EXCESS_CONFIG),
                TuplesKt.to("链接点击禁用", LINK_CLICKABLE_DISABLED_CONFIG),
                TuplesKt.to("包含短剧首页", CONTAIN_DRAMA_HOME_CONFIG),
                TuplesKt.to("全部隐藏", ALL_HIDDEN_CONFIG),
                TuplesKt.to("混合场景", MIXED_CONFIG),
                TuplesKt.to("单个Tab", SINGLE_TAB_CONFIG),
                TuplesKt.to("空配置", EMPTY_CONFIG),
                TuplesKt.to("不同类型", DIFFERENT_TYPE_CONFIG),
                TuplesKt.to("所有功能", ALL_FEATURES_CONFIG),
                TuplesKt.to("首Tab隐藏", FIRST_TAB_HIDDEN_CONFIG),
                TuplesKt.to("末Tab隐藏", LAST_TAB_HIDDEN_CONFIG),
                TuplesKt.to("自定义图标", CUSTOM_ICON_CONFIG),
                TuplesKt.to("自定义名称", CUSTOM_TAB_NAME_CONFIG)
        );
    }

    // 功能测试相关的Getter方法
    public final List<TabConfig> getDEFAULT_CONFIG() { return DEFAULT_CONFIG; }

    /**
     * Differs from the default only in the second tab's second argument.
     */
    public final List<TabConfig> getPARTIAL_HIDDEN_CONFIG() { return PARTIAL_HIDDEN_CONFIG; }

    /**
     * Two tabs. drama_home is the one left out.
     */
    public final List<TabConfig> getINSUFFICIENT_CONFIG() { return INSUFFICIENT_CONFIG; }

    /**
     * Four tabs. The fourth repeats the first entry's type "short_video", so anything keyed by
     * type meets a duplicate.
     */
    public final List<TabConfig> getEXCESS_CONFIG() { return EXCESS_CONFIG; }

    public final List<TabConfig> getLINK_CLICKABLE_DISABLED_CONFIG() { return LINK_CLICKABLE_DISABLED_CONFIG; }

    /**
     * Only the third tab sets the sixth argument true.
     */
    public final List<TabConfig> getCONTAIN_DRAMA_HOME_CONFIG() { return CONTAIN_DRAMA_HOME_CONFIG; }

    /**
     * Every tab has the second argument false, so no tab is left to show.
     */
    public final List<TabConfig> getALL_HIDDEN_CONFIG() { return ALL_HIDDEN_CONFIG; }

    /**
     * One change per tab: the first has its link disabled, the second is hidden, and the third has
     * the sixth argument true.
     */
    public final List<TabConfig> getMIXED_CONFIG() { return MIXED_CONFIG; }

    /**
     * Built as a one-element list.
     */
    public final List<TabConfig> getSINGLE_TAB_CONFIG() { return SINGLE_TAB_CONFIG; }

    /**
     * An empty list, never null, so the no-config case is covered without a null check.
     */
    public final List<TabConfig> getEMPTY_CONFIG() { return EMPTY_CONFIG; }

    /**
     * The second tab's type is "short_drama" instead of "drama_home".
     */
    public final List<TabConfig> getDIFFERENT_TYPE_CONFIG() { return DIFFERENT_TYPE_CONFIG; }

    /**
     * Same as MIXED except that the second tab stays shown.
     */
    public final List<TabConfig> getALL_FEATURES_CONFIG() { return ALL_FEATURES_CONFIG; }

    public final List<TabConfig> getFIRST_TAB_HIDDEN_CONFIG() { return FIRST_TAB_HIDDEN_CONFIG; }

    public final List<TabConfig> getLAST_TAB_HIDDEN_CONFIG() { return LAST_TAB_HIDDEN_CONFIG; }

    public final List<TabConfig> getCUSTOM_ICON_CONFIG() { return CUSTOM_ICON_CONFIG; }

    /**
     * Only the tab names differ from DEFAULT_CONFIG.
     */
    public final List<TabConfig> getCUSTOM_TAB_NAME_CONFIG() { return CUSTOM_TAB_NAME_CONFIG; }
}
