/*
 * Overwrites KEY_APP_DURATION with currentDuration plus duration and ignores the stored value; for
 * example, 300 and 60 write 360.
 */
package com.cyrelor.repository.datasource.local

import androidx.datastore.preferences.core.MutablePreferences

internal class IncreaseAppDurationTransform(private val currentDuration: Long, private val duration: Long) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[AppDataSourceImpl.KEY_APP_DURATION] =
            currentDuration + duration
    }
}
