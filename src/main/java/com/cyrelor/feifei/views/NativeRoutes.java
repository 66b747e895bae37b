package com.cyrelor.feifei.views;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Kotlin object shape: a private constructor, a single INSTANCE, and only compile-time constants
 * as members.
 */
@StabilityInferred(parameters = 0)
public final class NativeRoutes {
    public static final int $stable = 0;
    public static final NativeRoutes INSTANCE = new NativeRoutes();

    private NativeRoutes() {
    }

    @StabilityInferred(parameters = 0)
    public static final class Page {
        public static final int $stable = 0;
        public static final Page INSTANCE = new Page();

        /**
         * Route names are matched as plain text, so renaming one breaks every sender and receiver
         * still using the old value.
         */
        public static final String MAIN = "Main";
        public static final String WEB = "Web";
        public static final String VIDEO_PLAYER = "VideoPlayer";
        public static final String VIP = "Vip";
        public static final String WALLET = "Wallet";

        private Page() {
        }
    }

    @StabilityInferred(parameters = 0)
    public static final class ParamKey {
        public static final int $stable = 0;
        public static final ParamKey INSTANCE = new ParamKey();

        /**
         * Argument keys for routes; the sender and the receiver must use the same string.
         */
        public static final String TAB_TYPE = "tabType";
        public static final String TITLE = "title";
        public static final String URL = "url";
        public static final String VIDEO_ID = "videoId";

        private ParamKey() {
        }
    }

    @StabilityInferred(parameters = 0)
    public static final class MainTabType {
        public static final int $stable = 0;
        public static final MainTabType INSTANCE = new MainTabType();

        public static final String SHORT_DRAMA = "short_drama";
        public static final String SHORT_VIDEO = "short_video";
        public static final String VIDEO_HOME = "video_home";
        public static final String DRAMA_HOME = "drama_home";

        private MainTabType() {
        }
    }
}
