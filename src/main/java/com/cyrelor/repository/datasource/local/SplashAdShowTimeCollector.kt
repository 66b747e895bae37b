package com.cyrelor.repository.datasource.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

// Passes on the stored splash ad show time from each preferences snapshot.
class SplashAdShowTimeCollector(private val downstream: FlowCollector<Long?>) :
    FlowCollector<Preferences> {
    /**
     * A missing key yields null, so downstream receives null until a time is stored.
     */
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[AppDataSourceImpl.KEY_SPLASH_AD_SHOW_TIME])
    }
}
