package com.cyrelor.feifei.statistics;

import lb.EnumEntries;
import lb.EnumEntriesKt;

/**
 * Value strings are the reported names; renaming a constant keeps them, while editing a string
 * changes what is recorded.
 */
public enum AdType {
    SPLASH_AD("splash_ad"),
    BANNER_AD("banner_ad"),
    FEED_AD("feed_ad"),
    INTERSTITIAL_AD("interstitial_ad"),
    REWARD_AD("reward_ad"),
    DRAWER_AD("drawer_ad");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    AdType(String value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
