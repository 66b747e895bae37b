package com.cyrelor.feifei.juxing.utils;

/**
 * Static forwarders to the CountFormatter singleton, so callers need not go through INSTANCE.
 */
public final class CountFormatterKt {
    public static final String formatCount(long count) {
        return CountFormatter.INSTANCE.format(count);
    }

    public static final String formatCount(int count) {
        return CountFormatter.INSTANCE.format(count);
    }

    /**
     * Takes an int, while the like, comment and favourite variants take a long.
     */
    public static final String formatPlayCount(int count) {
        return CountFormatter.INSTANCE.formatPlayCount(count);
    }

    public static final String formatLikeCount(long count) {
        return CountFormatter.INSTANCE.formatLikeCount(count);
    }

    public static final String formatCommentCount(long count) {
        return CountFormatter.INSTANCE.formatCommentCount(count);
    }

    public static final String formatFavoriteCount(long count) {
        return CountFormatter.INSTANCE.formatFavoriteCount(count);
    }
}
