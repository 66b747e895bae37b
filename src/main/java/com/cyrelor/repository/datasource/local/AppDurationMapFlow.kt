/*
 * Turns a Preferences flow into a flow of the app duration entry by wrapping each downstream
 * collector in AppDurationMapCollector.
 */
package com.cyrelor.repository.datasource.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AppDurationMapFlow(private val upstream: Flow<Preferences>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(AppDurationMapCollector(collector))
}
