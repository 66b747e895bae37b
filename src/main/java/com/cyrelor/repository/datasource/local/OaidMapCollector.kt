/*
 * Casts each upstream value to Preferences and emits its KEY_OAID entry, or null when the key is
 * absent.
 */
package com.cyrelor.repository.datasource.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class OaidMapCollector<T>(private val collector: FlowCollector<Any?>) : FlowCollector<T> {
    override suspend fun emit(value: T) = collector.emit((value as Preferences)[AppDataSourceImpl.KEY_OAID])
}
