/*
 * Declares a store for app-wide state: daily flags keyed by string, privacy and youth-mode
 * settings, a device id, splash ad timing and accumulated usage duration. Most values are observed
 * as nullable streams and changed through matching suspend setters.
 */
package com.cyrelor.repository.datasource;


import kotlinx.coroutines.flow.Flow


public interface AppDataSource {
    fun boolDailyFlag(key: String): Flow<Boolean?>
    suspend fun updateBoolDailyFlag(key: String)
    fun privacyShowed(): Flow<Boolean?>
    suspend fun updatePrivacyShow()
    fun getAppActive(): Flow<Boolean?>
    suspend fun updateAppActive(enabled: Boolean)
    fun signDialogShownDate(): Flow<String?>
    suspend fun updateSignDialogShownDate(date: String)
    fun getOaid(): Flow<String?>
    suspend fun updateOaid(deviceId: String)
    fun youngMode(): Flow<Boolean?>
    suspend fun updateYoungMode(enabled: Boolean)
    fun getYoungModePassword(): Flow<String?>
    /**
     * Accepts null, unlike the other setters here, so callers can pass an absent password.
     */
    suspend fun updateYoungModePassword(pwd: String?)

    fun guessLikeSwitch(): Flow<Boolean?>
    suspend fun updateGuessLikeSwitch(enabled: Boolean)

    fun splashAdShowTime(): Flow<Long?>
    suspend fun updateSplashAdShowTime(showTime: Long)

    /**
     * One-shot reads that return a value, unlike the Flow getters above.
     */
    suspend fun getAppDuration(): Long
    suspend fun clearAppDuration()
    suspend fun increaseAppDuration(duration: Long)

    suspend fun getSplashAdShowTime(): Long?
}
