package com.cyrelor.repository.datasource.local

import androidx.datastore.preferences.core.Preferences
import hc.Flow
import hc.FlowCollector

/**
 * Emits one value, possibly null, per upstream emission.
 */
class YoungModePasswordMapFlow(private val upstream: Flow<Preferences>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(YoungModePasswordMapCollector(collector))
}
