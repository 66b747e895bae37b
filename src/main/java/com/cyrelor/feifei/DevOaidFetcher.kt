package com.cyrelor.feifei

import kotlinx.coroutines.flow.firstOrNull

/**
 * 从 AppDataSource 获取 OAID 的一步封装
 */
internal class DevOaidFetcher(private val appInitial: AppInitial) {
    /**
     * Only the first emitted value is used. Null if the flow completes without emitting.
     */
    suspend fun getDevOaid(): String? = appInitial.appDataSource.getOaid().firstOrNull()
}
