/*
 * Turns a preferences flow into a flow of the stored splash ad show time.
 */
package com.cyrelor.repository.datasource.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SplashAdShowTimeFlow(private val upstream: Flow<Preferences>) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        // Each call to collect starts a fresh collection of the upstream.
        upstream.collect(SplashAdShowTimeCollector(collector))
    }
}
