/*
 * Wraps upstream so each collect call routes its values through InitialTabConfigFilterCollector,
 * which drops false and forwards true.
 */
package com.cyrelor.feifei

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Tab 配置完成信号的过滤 Flow：只转发 true，忽略 false
 */
internal class InitialTabConfigFilter(private val upstream: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(InitialTabConfigFilterCollector(collector))
    }
}
