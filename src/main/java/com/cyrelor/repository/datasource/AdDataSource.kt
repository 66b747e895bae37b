package com.cyrelor.repository.datasource;

import cb.Unit;

import com.cyrelor.repository.network.api.model.ad.AdConfig;

import hc.Flow2;

import ib.Continuation;

/**
 * Each ad setting is read as a Flow2 stream. Writes take a Continuation and return Object, the
 * Java-side shape of a Kotlin suspend function.
 */
public interface AdDataSource {
    Flow2<Boolean> adSwitch();
    Flow2<String> adAppId();
    Flow2<String> getBannerAdId();
    Flow2<String> getSplashAdId();
    Flow2<String> getRewardAdId();
    Flow2<String> getHomeFeedAdId();
    Flow2<String> getVideoFeedAdId();

    Flow2<String> getVideoListFeedAdId();
    Flow2<String> getRecommendFeedAdId();
    Flow2<String> getHomeInterstitialAdId();

    Flow2<Boolean> getHomeInterstitialAdSwitch();

    /**
     * Replaces the whole AdConfig at once, alongside the single-field switch and app-id updates
     * below.
     */
    Object updateAdConfig(AdConfig config, Continuation<? super Unit> continuation);
    Object updateAdSwitch(boolean enabled, Continuation<? super Unit> continuation);
    Object updateAdAppId(String appId, Continuation<? super Unit> continuation);
}
