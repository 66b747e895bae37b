package com.cyrelor.repository.datasource.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

// Passes on the stored sign dialog date from each preferences snapshot.
class SignDialogShownDateCollector(private val downstream: FlowCollector<String?>) :
    FlowCollector<Preferences> {
    /**
     * A snapshot without this key yields null, so downstream receives null instead of failing.
     */
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[AppDataSourceImpl.KEY_SIGN_DIALOG_SHOWN_DATE])
    }
}
