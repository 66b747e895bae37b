/*
 * Keeps ad settings in a Preferences DataStore and exposes each one as a Flow. Writers go through
 * DataStore.edit, either one value at a time or a whole AdConfig at once. Each reader maps the
 * DataStore's data stream to a single key, so collectors get the current value and a fresh
 * emission whenever the stored preferences change. The companion's keys are the only link between
 * writers and readers.
 */
package com.cyrelor.repository.datasource.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.cyrelor.repository.datasource.AdDataSource
import com.cyrelor.repository.network.api.model.ad.AdConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class AdDataSourceImpl(private val dataStore: DataStore<Preferences>) : AdDataSource {
    override suspend fun updateAdAppId(appId: String) {
        dataStore.edit { preferences ->
            preferences[KEY_AD_APPID] = appId
        }
    }

    override suspend fun updateAdSwitch(open: Boolean) {
        dataStore.edit { preferences ->
            preferences[KEY_AD_SWITCH] = open
        }
    }

    /**
     * Emits null until updateAdAppId or updateAdConfig has stored an app id.
     */
    override fun adAppId(): Flow<String?> {
        return dataStore.data.map { preferences ->
            preferences[KEY_AD_APPID]
        }
    }

    /**
     * Nullable: a missing key emits null rather than false, so callers must decide how to treat
     * the unset case.
     */
    override fun adSwitch(): Flow<Boolean?> {
        return dataStore.data.map { preferences ->
            preferences[KEY_AD_SWITCH]
        }
    }

    override fun getBannerAdId(): Flow<String?> {
        return dataStore.data.map { preferences ->
            preferences[KEY_AD_HOME_BANNER]
        }
    }

    override fun getHomeFeedAdId(): Flow<String?> {
        return dataStore.data.map { preferences ->
            preferences[KEY_AD_HOME_FEED]
        }
    }

    override fun getHomeInterstitialAdId(): Flow<String?> {
        return dataStore.data.map { preferences ->
            preferences[KEY_AD_HOME_INTERSTITIAL]
        }
    }

    /**
     * Comparing with true collapses a missing key and a stored false into false, so this Flow
     * never emits null, unlike adSwitch.
     */
    override fun getHomeInterstitialAdSwitch(): Flow<Boolean> {
        return dataStore.data.map { preferences ->
            preferences[KEY_AD_HOME_INTERSTITIAL_SWITCH] == true
        }
    }

    override fun getRecommendFeedAdId(): Flow<String?> {
        return dataStore.data.map { preferences ->
            preferences[KEY_AD_RECOMMEND_FEED]
        }
    }

    /**
     * Reads the interstitial key, which updateAdConfig fills from drawerAdId.
     */
    override fun getRewardAdId(): Flow<String?> {
        return dataStore.data.map { preferences ->
            preferences[KEY_AD_INTERSTITIAL]
        }
    }

    override fun getSplashAdId(): Flow<String?> {
        return dataStore.data.map { preferences ->
            preferences[KEY_AD_SPLASH]
        }
    }

    override fun getVideoFeedAdId(): Flow<String?> {
        return dataStore.data.map { preferences ->
            preferences[KEY_AD_VIDEO_FEED]
        }
    }

    override fun getVideoListFeedAdId(): Flow<String?> {
        return dataStore.data.map { preferences ->
            preferences[KEY_AD_VIDEO_LIST_FEED]
        }
    }

    /**
     * All eleven keys are written inside one edit block, so readers see either the old set or the
     * whole new one. Null ids are stored as an empty string. For example, a config with splashAdId
     * = null makes getSplashAdId emit "" afterwards instead of null.
     */
    override suspend fun updateAdConfig(adConfig: AdConfig) {
        dataStore.edit { preferences ->
            preferences[KEY_AD_APPID] = adConfig.appId ?: ""
            preferences[KEY_AD_SWITCH] = adConfig.adOpen()
            preferences[KEY_AD_SPLASH] = adConfig.splashAdId ?: ""
            preferences[KEY_AD_HOME_BANNER] = adConfig.bannerAdId ?: ""
            preferences[KEY_AD_HOME_FEED] = adConfig.homeFeedAdId ?: ""
            preferences[KEY_AD_RECOMMEND_FEED] = adConfig.recommendFeedAdId ?: ""
            preferences[KEY_AD_VIDEO_FEED] = adConfig.videoAdId ?: ""
            preferences[KEY_AD_INTERSTITIAL] = adConfig.drawerAdId ?: ""
            preferences[KEY_AD_HOME_INTERSTITIAL] = adConfig.homeInterstitialAdId ?: ""
            // Stored as given, with no empty-value fallback like the ids above.
            preferences[KEY_AD_HOME_INTERSTITIAL_SWITCH] = adConfig.homeInterstitialSwitch
            preferences[KEY_AD_VIDEO_LIST_FEED] = adConfig.videoListFeedAdId ?: ""
        }
    }

    /**
     * The string names are the identifiers persisted on disk. Renaming one leaves the value saved
     * under the old name unread. The two switch keys are boolean keys; the rest are string keys.
     */
    companion object {
        private val KEY_AD_SWITCH = booleanPreferencesKey("keyAdSwitch")
        private val KEY_AD_APPID = stringPreferencesKey("keyAdAppId")
        private val KEY_AD_SPLASH = stringPreferencesKey("keyAdSplash")
        private val KEY_AD_HOME_BANNER = stringPreferencesKey("keyAdHomeBanner")
        private val KEY_AD_HOME_FEED = stringPreferencesKey("keyAdHomeFeed")
        private val KEY_AD_RECOMMEND_FEED = stringPreferencesKey("keyAdRecommendFeed")
        private val KEY_AD_VIDEO_FEED = stringPreferencesKey("keyAdVideoFeed")
        private val KEY_AD_INTERSTITIAL = stringPreferencesKey("keyAdInterstitial")
        private val KEY_AD_HOME_INTERSTITIAL = stringPreferencesKey("keyAdHomeInterstitial")
        private val KEY_AD_HOME_INTERSTITIAL_SWITCH = booleanPreferencesKey("keyAdHomeInterstitialSwitch")
        private val KEY_AD_VIDEO_LIST_FEED = stringPreferencesKey("keyAdVideoListFeed")
    }
}
