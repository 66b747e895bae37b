package com.cyrelor.utils

import android.content.Context

object ChannelUtils {

    private const val DEFAULT_CHANNEL = "official"

    /** The distribution channel this build was published in. */
    @Suppress("UNUSED_PARAMETER")
    fun getChannelId(context: Context): String = DEFAULT_CHANNEL
}
