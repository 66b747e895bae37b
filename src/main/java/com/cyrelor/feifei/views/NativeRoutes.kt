package com.cyrelor.feifei.views

/**
 * Kotlin object shape: a private constructor, a single INSTANCE, and only compile-time constants
 * as members.
 */
object NativeRoutes {

    object Page {

        /**
         * Route names are matched as plain text, so renaming one breaks every sender and receiver
         * still using the old value.
         */
        const val MAIN = "Main"
        const val WEB = "Web"
        const val VIDEO_PLAYER = "VideoPlayer"
        const val VIP = "Vip"
        const val WALLET = "Wallet"
    }

    object ParamKey {

        /**
         * Argument keys for routes; the sender and the receiver must use the same string.
         */
        const val TAB_TYPE = "tabType"
        const val TITLE = "title"
        const val URL = "url"
        const val VIDEO_ID = "videoId"
    }

    object MainTabType {

        const val SHORT_DRAMA = "short_drama"
        const val SHORT_VIDEO = "short_video"
        const val VIDEO_HOME = "video_home"
        const val DRAMA_HOME = "drama_home"
    }
}
