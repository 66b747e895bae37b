/*
 * Returns true only when enabled, not blocked, ready, and value is neither null nor empty.
 */
package com.cyrelor.feifei.ui.movie.detail

suspend fun shouldShowAdFlow(
    enabled: Boolean,
    blocked: Boolean,
    ready: Boolean,
    value: String?,
): Boolean {
    val result = enabled && !blocked && ready && !value.isNullOrEmpty()
    return result
}
