package com.cyrelor.feifei.juxing.utils;

/**
 * Static forwarders to the DateUtils singleton; formatDuration takes an int, the others a long.
 */
public final class DateUtilsKt {

    public static final String formatCommentTime(long time) {
        return DateUtils.INSTANCE.formatCommentTime(time);
    }

    public static final String formatDuration(int duration) {
        return DateUtils.INSTANCE.formatDuration(duration);
    }

    public static final String formatRelativeTime(long time) {
        return DateUtils.INSTANCE.formatRelativeTime(time);
    }
}
