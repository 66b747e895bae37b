package com.cyrelor.feifei.utils;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class H5UrlConfig {
    public static final int $stable = 0;

    public static final String H5_BASE_URL_PROD = "https://h5.example";

    public static final String H5_BASE_URL_TEST = "https://h5-test.example";

    public static final String LOCAL_BASE_URL = "file:///android_asset/h5";

    public static final H5UrlConfig INSTANCE = new H5UrlConfig();

    private H5UrlConfig() {
    }

    /**
     * Always returns the production base, the same value as H5_BASE_URL_PROD; the test and local
     * bases are never chosen here.
     */
    public final String getH5_BASE_URL() {
        return "https://h5.example";
    }
}
