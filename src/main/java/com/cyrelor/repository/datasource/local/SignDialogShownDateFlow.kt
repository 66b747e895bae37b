/*
 * Turns a preferences flow into a flow of the stored sign dialog date.
 */
package com.cyrelor.repository.datasource.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SignDialogShownDateFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Null is emitted whenever the key is absent from a snapshot.
        upstream.collect(SignDialogShownDateCollector(collector))
    }
}
