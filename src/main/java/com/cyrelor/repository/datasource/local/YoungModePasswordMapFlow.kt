/*
 * Turns a Preferences flow into a flow of the young mode password entry through a
 * YoungModePasswordMapCollector per collect.
 */
package com.cyrelor.repository.datasource.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class YoungModePasswordMapFlow(private val upstream: Flow<Preferences>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(YoungModePasswordMapCollector(collector))
}
