package com.cyrelor.feifei.utils

object AdUtils {
    /**
     * Shared tag so that all ad logging can be filtered together.
     */
    const val AD_LOG_TAG = "FeifeiAd"

    /**
     * These IDs are compile-time constants inlined into callers, so changing them requires
     * recompiling those callers.
     */
    const val AppId = "YOUR_PANGLE_APP_ID"

    const val PangleBannerAdId = "YOUR_PANGLE_BANNER_AD_ID"

    const val PangleFeedAdId = "YOUR_PANGLE_FEED_AD_ID"

    const val PangleInterstitialHorizontalAdId = "YOUR_PANGLE_INTERSTITIAL_HORIZONTAL_AD_ID"

    const val PangleInterstitialVerticalAdId = "YOUR_PANGLE_INTERSTITIAL_VERTICAL_AD_ID"

    const val PangleSplashAdId = "YOUR_PANGLE_SPLASH_AD_ID"

}
