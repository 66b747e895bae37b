/*
 * Serves an in-memory tab list in place of stored config; saves are ignored and stored config is
 * always reported present.
 */
package com.cyrelor.repository.datasource.test

import com.cyrelor.repository.datasource.TabConfigDataSource
import com.cyrelor.repository.network.api.model.TabConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * 模拟 TabConfigDataSource 用于测试
 * 支持通过代码配置不同的测试场景
 */
class MockTabConfigDataSource(
    private var mockConfig: List<TabConfig> = TabConfigMockData.DEFAULT_CONFIG
) : TabConfigDataSource {
    
    override fun getTabConfig(): Flow<List<TabConfig>> {
        // Hidden tabs are dropped, and if none remain (an empty list, for example) the full
        // DEFAULT_CONFIG is emitted instead. mockConfig is read when this is called, so
        // updateMockConfig affects only later calls.
        return flowOf(mockConfig.filter { it.visible }.takeIf { it.isNotEmpty() } ?: TabConfigMockData.DEFAULT_CONFIG)
    }
    
    override suspend fun saveTabConfig(list: List<TabConfig>) {
        // 模拟保存
    }
    
    override fun hasStoredTabConfig(): Flow<Boolean> {
        return flowOf(true)
    }
    
    fun updateMockConfig(config: List<TabConfig>) {
        mockConfig = config
    }
}
