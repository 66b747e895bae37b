package com.cyrelor.feifei.statistics

/**
 * The value strings are what gets reported, so renaming a constant keeps them but editing one
 * changes the recorded position name.
 */
enum class AdPosition(val value: String) {
    SPLASH("splash"),
    BANNER("banner"),
    HOME_FEED("home_feed"),
    RECOMMEND_FEED("recommend_feed"),
    VIDEO_LIST("video_list"),
    HOME_INTERSTITIAL("home_interstitial"),
    DRAWER("drawer");
}
