/*
 * Persists the tab list as a whole and streams it back, along with whether one was stored.
 */
package com.cyrelor.repository.datasource;


import com.cyrelor.repository.network.api.model.TabConfig;

import kotlinx.coroutines.flow.Flow



public interface TabConfigDataSource {
    fun getTabConfig(): Flow<List<TabConfig>>

    suspend fun saveTabConfig(tabConfig: List<TabConfig>)

    fun hasStoredTabConfig(): Flow<Boolean>
}
