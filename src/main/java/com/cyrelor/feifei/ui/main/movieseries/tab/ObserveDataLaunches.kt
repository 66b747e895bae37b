/*
 * Starts the tab fragment's observers in the given scope, each in its own coroutine, so a
 * long-running collection in one does not block the others.
 */
package com.cyrelor.feifei.ui.main.movieseries.tab

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun MovieSeriesTabFragment.observeDataLaunches(scope: CoroutineScope) {
    scope.launch { observeMovieCategories() }
    scope.launch { observeMovieCategoryRecommends() }
    scope.launch { observeRecommendBanners() }
    scope.launch { observeSeriesMovies() }
    scope.launch { observeEmptyState() }
    scope.launch { observeFirstLoad() }
    scope.launch { observeCollectActions() }
    scope.launch { observeOnlyShortDramaMode() }
    // The message flow is collected with a collector bound to this fragment, which reacts to true
    // values.
    scope.launch {
        viewModelMsg.message.collect(MovieSeriesMessageCollector(this@observeDataLaunches))
    }
}
