/*
 * Casts each upstream value to Preferences and emits only its KEY_GUESS_LIKE_SWITCH entry, or null
 * when that key is unset.
 */
package com.cyrelor.repository.datasource.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class GuessLikeSwitchMapCollector<T>(private val collector: FlowCollector<Any?>) : FlowCollector<T> {
    override suspend fun emit(value: T) = collector.emit((value as Preferences)[AppDataSourceImpl.KEY_GUESS_LIKE_SWITCH])
}
