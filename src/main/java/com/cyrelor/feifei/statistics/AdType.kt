package com.cyrelor.feifei.statistics

/**
 * Value strings are the reported names; renaming a constant keeps them, while editing a string
 * changes what is recorded.
 */
enum class AdType(val value: String) {
    SPLASH_AD("splash_ad"),
    BANNER_AD("banner_ad"),
    FEED_AD("feed_ad"),
    INTERSTITIAL_AD("interstitial_ad"),
    REWARD_AD("reward_ad"),
    DRAWER_AD("drawer_ad");
}
