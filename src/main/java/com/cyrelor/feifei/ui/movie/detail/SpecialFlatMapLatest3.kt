/*
 * Emits every value of the given flow into the collector and suspends until that flow completes.
 */
package com.cyrelor.feifei.ui.movie.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend fun specialFlatMapLatest3(
    collector: FlowCollector<Any?>,
    flow: Flow<Any?>,
): Unit = collector.emitAll(
    (flow)
)
