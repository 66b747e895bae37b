package com.cyrelor.repository.repo.movie

import com.cyrelor.repository.network.api.model.movie.MovieSeriesTab

private const val KEY_SHORT_DRAMA = "short_drama"

/**
 * Ignores blank keys; true only if short_drama is the single tab left.
 */
private fun isOnlyShortDramaTabs(tabs: List<MovieSeriesTab>): Boolean {
    val validTabs = tabs.filter { it.keyName.isNotBlank() }
    return validTabs.size == 1 && validTabs.first().keyName == KEY_SHORT_DRAMA
}
