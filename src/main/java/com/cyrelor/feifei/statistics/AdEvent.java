package com.cyrelor.feifei.statistics;

import lb.EnumEntries;
import lb.EnumEntriesKt;

/**
 * The value strings are what gets reported, so renaming a constant keeps them but editing one
 * changes the recorded event name.
 */
public enum AdEvent {
    LOAD("load"),
    LOAD_SUCCESS("load_success"),
    LOAD_FAIL("load_fail"),
    SHOW("show"),
    SHOW_FAIL("show_fail"),
    CLICK("click"),
    CLOSE("close"),
    REWARD("reward"),
    INVALID_REWARD("invalid_reward");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    AdEvent(String value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
