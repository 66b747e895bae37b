/*
 * Suspends until initialTabConfigResolved delivers true; first() then stops collecting, so the
 * returned value is always true.
 */
package com.cyrelor.feifei

import kotlinx.coroutines.flow.first

/**
 * 等待初始 Tab 配置完成（initialTabConfigResolved 变为 true）。
 */
internal class InitialTabConfigAwaiter(private val appInitial: AppInitial) {
    suspend fun awaitTabConfig(): Boolean {
        return InitialTabConfigFilter(appInitial.initialTabConfigResolved).first()
    }
}
