package com.cyrelor.feifei.statistics;

import lb.EnumEntries;
import lb.EnumEntriesKt;

/**
 * The value strings are what gets reported, so renaming a constant keeps them but editing one
 * changes the recorded position name.
 */
public enum AdPosition {
    SPLASH("splash"),
    BANNER("banner"),
    HOME_FEED("home_feed"),
    RECOMMEND_FEED("recommend_feed"),
    VIDEO_LIST("video_list"),
    HOME_INTERSTITIAL("home_interstitial"),
    DRAWER("drawer");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    AdPosition(String value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
