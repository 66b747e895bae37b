package com.cyrelor.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

object DeviceUtils {

    /** The device's Android ID, or "" when it can't be read. */
    @SuppressLint("HardwareIds")
    fun safeGetAndroidId(context: Context): String =
        runCatching { Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) }.getOrNull() ?: ""
}
