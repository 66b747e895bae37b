/*
 * Maps each preferences snapshot from the upstream flow to the stored guest flag, emitting null
 * when that key is absent.
 */
package com.cyrelor.repository.datasource.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GuestFlow(private val upstream: Flow<Preferences>): Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect {
            collector.emit(it[CurrentUserLocalDataSource.KEY_GUEST])
        }
    }
}
