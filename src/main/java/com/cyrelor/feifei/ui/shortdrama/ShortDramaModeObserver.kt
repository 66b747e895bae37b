/*
 * Keeps the activity's short-drama mode in step with the runtime config flow and suspends while
 * collecting.
 */
package com.cyrelor.feifei.ui.shortdrama

import com.cyrelor.repository.repo.movie.MovieSeriesRuntimeConfig
import kotlinx.coroutines.flow.collectLatest

internal suspend fun SwipePlayerActivity.observeShortDramaMode() {
    // If the mode changes before an apply finishes, collectLatest cancels that apply.
    MovieSeriesRuntimeConfig.isOnlyShortDramaMode().collectLatest { enabled ->
        applyShortDramaMode(enabled)
    }
}
