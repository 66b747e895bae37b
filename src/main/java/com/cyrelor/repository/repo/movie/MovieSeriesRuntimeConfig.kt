/*
 * Keeps a process-wide short-drama-only flag, false at start. Collectors observe the read-only
 * StateFlow, and one-off checks read its current value.
 */
package com.cyrelor.repository.repo.movie

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object MovieSeriesRuntimeConfig {

    private val _isOnlyShortDramaMode = MutableStateFlow(false)
    private val isOnlyShortDramaMode: StateFlow<Boolean> = _isOnlyShortDramaMode.asStateFlow()

    fun isOnlyShortDramaMode(): StateFlow<Boolean> {
        return isOnlyShortDramaMode
    }

    fun isOnlyShortDramaModeNow(): Boolean {
        return _isOnlyShortDramaMode.value
    }

    /**
     * StateFlow ignores an equal value, so setting the same flag again does not notify collectors.
     */
    fun updateOnlyShortDramaMode(enabled: Boolean) {
        _isOnlyShortDramaMode.value = enabled
    }
}
