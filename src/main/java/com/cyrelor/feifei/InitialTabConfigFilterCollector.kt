/*
 * Drops every false value and forwards each true one to downstream unchanged, so repeated true
 * values all pass.
 */
package com.cyrelor.feifei

import kotlinx.coroutines.flow.FlowCollector

/**
 * 过滤只转发 true 的收集器
 */
internal class InitialTabConfigFilterCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) downstream.emit(value)
    }
}
