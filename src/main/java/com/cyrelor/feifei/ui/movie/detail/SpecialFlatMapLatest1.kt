/*
 * Forwards the ad data source's video feed ad id flow into the collector when enabled; when
 * disabled, it emits a single null instead.
 */
package com.cyrelor.feifei.ui.movie.detail

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

suspend fun specialFlatMapLatest1(
    viewModel: MoviePlayViewModel,
    collector: FlowCollector<Any?>,
    enabled: Boolean,
): Unit = collector.emitAll(
    (if (enabled) {
        viewModel.adDataSource.getVideoFeedAdId()
    } else {
        flowOf(null)
    })
)
