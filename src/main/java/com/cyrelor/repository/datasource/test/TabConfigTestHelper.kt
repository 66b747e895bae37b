/*
 * Builds MockTabConfigDataSource instances for tests, either from a named scenario or from a
 * caller's own list. A scenario is mapped to one of the fixed lists in TabConfigMockData and
 * handed to the data source's constructor. When read, that list then goes through the source's
 * visibility filter and its fallback to the default list.
 */
package com.cyrelor.repository.datasource.test

import com.cyrelor.repository.network.api.model.TabConfig

/**
 * 创建指定测试场景的数据源
 */
fun createMockDataSource(scenario: TabConfigTestScenario): MockTabConfigDataSource {
    // Same as passing getMockConfigByScenario(scenario) to the overload that takes a list.
    return MockTabConfigDataSource(getMockConfigByScenario(scenario))
}

/**
 * 根据测试场景获取模拟配置
 */
fun getMockConfigByScenario(scenario: TabConfigTestScenario): List<TabConfig> {
    // The when has no else branch, so it must cover every TabConfigTestScenario value; a new
    // scenario fails compilation until it gets a branch here. Each value maps to the
    // TabConfigMockData constant with the matching name.
    return when (scenario) {
        com.cyrelor.repository.datasource.test.TabConfigTestScenario.DEFAULT -> TabConfigMockData.DEFAULT_CONFIG
        com.cyrelor.repository.datasource.test.TabConfigTestScenario.PARTIAL_HIDDEN -> TabConfigMockData.PARTIAL_HIDDEN_CONFIG
        com.cyrelor.repository.datasource.test.TabConfigTestScenario.INSUFFICIENT -> TabConfigMockData.INSUFFICIENT_CONFIG
        com.cyrelor.repository.datasource.test.TabConfigTestScenario.EXCESS -> TabConfigMockData.EXCESS_CONFIG
        com.cyrelor.repository.datasource.test.TabConfigTestScenario.LINK_CLICKABLE_DISABLED -> TabConfigMockData.LINK_CLICKABLE_DISABLED_CONFIG
        com.cyrelor.repository.datasource.test.TabConfigTestScenario.CONTAIN_DRAMA_HOME -> TabConfigMockData.CONTAIN_DRAMA_HOME_CONFIG
        com.cyrelor.repository.datasource.test.TabConfigTestScenario.ALL_HIDDEN -> TabConfigMockData.ALL_HIDDEN_CONFIG
        com.cyrelor.repository.datasource.test.TabConfigTestScenario.MIXED -> TabConfigMockData.MIXED_CONFIG
        com.cyrelor.repository.datasource.test.TabConfigTestScenario.SINGLE_TAB -> TabConfigMockData.SINGLE_TAB_CONFIG
        com.cyrelor.repository.datasource.test.TabConfigTestScenario.EMPTY -> TabConfigMockData.EMPTY_CONFIG
        com.cyrelor.repository.datasource.test.TabConfigTestScenario.DIFFERENT_TYPE -> TabConfigMockData.DIFFERENT_TYPE_CONFIG
        com.cyrelor.repository.datasource.test.TabConfigTestScenario.ALL_FEATURES -> TabConfigMockData.ALL_FEATURES_CONFIG
        com.cyrelor.repository.datasource.test.TabConfigTestScenario.FIRST_TAB_HIDDEN -> TabConfigMockData.FIRST_TAB_HIDDEN_CONFIG
        com.cyrelor.repository.datasource.test.TabConfigTestScenario.LAST_TAB_HIDDEN -> TabConfigMockData.LAST_TAB_HIDDEN_CONFIG
        com.cyrelor.repository.datasource.test.TabConfigTestScenario.CUSTOM_ICON -> TabConfigMockData.CUSTOM_ICON_CONFIG
        com.cyrelor.repository.datasource.test.TabConfigTestScenario.CUSTOM_TAB_NAME -> TabConfigMockData.CUSTOM_TAB_NAME_CONFIG
    }
}

/**
 * 创建自定义配置的数据源
 */
fun createMockDataSource(customConfig: List<TabConfig>): MockTabConfigDataSource {
    // The list is used as given; if it has no visible tab, getTabConfig still serves
    // DEFAULT_CONFIG.
    return MockTabConfigDataSource(customConfig)
}
