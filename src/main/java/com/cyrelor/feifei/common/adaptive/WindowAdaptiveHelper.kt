package com.cyrelor.feifei.common.adaptive

import android.content.Context

/**
 * Grid sizes that follow the current window width.
 */
object WindowAdaptiveHelper {
    /** Width in dp of one grid column. */
    private const val COLUMN_WIDTH_DP = 120

    /** Number of grid columns that fit the window width, at least 1. */
    @JvmStatic
    fun getGridSpanCount(context: Context): Int {
        val widthDp = context.resources.configuration.screenWidthDp
        return (widthDp / COLUMN_WIDTH_DP).coerceAtLeast(1)
    }
}
