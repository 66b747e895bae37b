/*
 * Declares the storage contract for ad settings: each placement's ad unit id and the on/off
 * switches are observed, and updates arrive as a whole AdConfig or as a single switch or app id.
 */
package com.cyrelor.repository.datasource;


import com.cyrelor.repository.network.api.model.ad.AdConfig;

import kotlinx.coroutines.flow.Flow


/**
 * Each ad setting is read as a Flow stream. Writes are suspend functions.
 */
public interface AdDataSource {
    fun adSwitch(): Flow<Boolean?>
    fun adAppId(): Flow<String?>
    fun getBannerAdId(): Flow<String?>
    fun getSplashAdId(): Flow<String?>
    fun getRewardAdId(): Flow<String?>
    fun getHomeFeedAdId(): Flow<String?>
    fun getVideoFeedAdId(): Flow<String?>

    fun getVideoListFeedAdId(): Flow<String?>
    fun getRecommendFeedAdId(): Flow<String?>
    fun getHomeInterstitialAdId(): Flow<String?>

    /**
     * Unlike adSwitch(), this switch is typed as a non-null Boolean, so implementations must emit
     * a value even when nothing is stored.
     */
    fun getHomeInterstitialAdSwitch(): Flow<Boolean>

    suspend fun updateAdConfig(config: AdConfig)
    suspend fun updateAdSwitch(enabled: Boolean)
    suspend fun updateAdAppId(appId: String)
}
