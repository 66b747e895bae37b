/*
 * Turns a Preferences flow into a flow of the privacy-shown entry by wrapping each downstream
 * collector in PrivacyShowedMapCollector.
 */
package com.cyrelor.repository.datasource.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PrivacyShowedMapFlow(private val upstream: Flow<Preferences>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(PrivacyShowedMapCollector(collector))
}
