/*
 * Turns a flow of preferences snapshots into a flow of the young-mode value read from each one.
 */
package com.cyrelor.repository.datasource.local

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class YoungModeMapFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Every element is cast to Preferences, so an element of any other type makes collection
        // throw.
        upstream.collect(YoungModeMapCollector(collector))
    }
}
