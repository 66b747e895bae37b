package com.cyrelor.repository.datasource.local

import androidx.datastore.preferences.core.Preferences
import hc.Flow
import hc.FlowCollector

/**
 * Each collect call wraps its own collector; nothing is shared.
 */
class OaidMapFlow(private val upstream: Flow<Preferences>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(OaidMapCollector(collector))
}
