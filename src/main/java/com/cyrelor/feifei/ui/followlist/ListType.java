package com.cyrelor.feifei.ui.followlist;

import lb.EnumEntries;
import lb.EnumEntriesKt;

/**
 * No value strings; entries are cached in declaration order, FOLLOWING first.
 */
public enum ListType {
    FOLLOWING,
    FOLLOWERS;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
