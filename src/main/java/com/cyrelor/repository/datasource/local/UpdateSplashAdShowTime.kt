/*
 * Stores the splash ad show time exactly as the caller passes it.
 */
package com.cyrelor.repository.datasource.local

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.updateSplashAdShowTime(timestamp: Long) {
    this[AppDataSourceImpl.KEY_SPLASH_AD_SHOW_TIME] = timestamp
}
