/*
 * Emits the stored VIP id from each preferences snapshot, or null when the key is absent.
 */
package com.cyrelor.repository.datasource.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class VipIdFlow(
    private val upstream: Flow<Preferences>
) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        upstream.collect { collector.emit(it[CurrentUserLocalDataSource.KEY_VIP_ID]) }
    }
}
