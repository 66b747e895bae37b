package com.cyrelor.repository.datasource.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

// Forwards the young-mode value read from each preferences snapshot.
class YoungModeMapCollector<T>(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Emits null when the key is absent; a non-Preferences value throws ClassCastException.
        downstream.emit((value as Preferences)[AppDataSourceImpl.KEY_YOUNG_MODE])
    }
}
