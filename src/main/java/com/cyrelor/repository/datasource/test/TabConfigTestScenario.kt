package com.cyrelor.repository.datasource.test;

/**
 * Constants follow the key order of getAllTestScenarios(), but nothing in code ties a constant to
 * its label. Adding a scenario means updating both.
 */
enum class TabConfigTestScenario {
    // 功能测试场景
    DEFAULT,                    // 默认配置
    PARTIAL_HIDDEN,            // 部分隐藏
    INSUFFICIENT,              // 配置不足
    EXCESS,                    // 配置超限
    LINK_CLICKABLE_DISABLED,   // 链接点击禁用
    CONTAIN_DRAMA_HOME,        // 包含短剧首页
    ALL_HIDDEN,                // 全部隐藏
    MIXED,                     // 混合场景
    SINGLE_TAB,                // 单个Tab
    EMPTY,                     // 空列表
    DIFFERENT_TYPE,            // 不同类型
    ALL_FEATURES,              // 所有功能
    FIRST_TAB_HIDDEN,          // 首Tab隐藏
    LAST_TAB_HIDDEN,           // 末Tab隐藏
    CUSTOM_ICON,               // 自定义图标
    CUSTOM_TAB_NAME;           // 自定义名称
}
