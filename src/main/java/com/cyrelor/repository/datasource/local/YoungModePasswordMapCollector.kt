/*
 * Casts each upstream value to Preferences and emits only its KEY_YOUNG_MODE_PSW entry, or null
 * when the key is absent.
 */
package com.cyrelor.repository.datasource.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class YoungModePasswordMapCollector<T>(private val collector: FlowCollector<Any?>) : FlowCollector<T> {
    override suspend fun emit(value: T) = collector.emit((value as Preferences)[AppDataSourceImpl.KEY_YOUNG_MODE_PSW])
}
