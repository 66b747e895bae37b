package com.cyrelor.feifei.utils;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class AdUtils {
    public static final int $stable = 0;

    /**
     * Shared tag so that all ad logging can be filtered together.
     */
    public static final String AD_LOG_TAG = "FeifeiAd";

    /**
     * These IDs are compile-time constants inlined into callers, so changing them requires
     * recompiling those callers.
     */
    public static final String AppId = "YOUR_PANGLE_APP_ID";

    public static final String PangleBannerAdId = "YOUR_PANGLE_BANNER_AD_ID";

    public static final String PangleFeedAdId = "YOUR_PANGLE_FEED_AD_ID";

    public static final String PangleInterstitialHorizontalAdId = "YOUR_PANGLE_INTERSTITIAL_HORIZONTAL_AD_ID";

    public static final String PangleInterstitialVerticalAdId = "YOUR_PANGLE_INTERSTITIAL_VERTICAL_AD_ID";

    public static final String PangleSplashAdId = "YOUR_PANGLE_SPLASH_AD_ID";

    public static final AdUtils INSTANCE = new AdUtils();

    private AdUtils() {
    }
}
