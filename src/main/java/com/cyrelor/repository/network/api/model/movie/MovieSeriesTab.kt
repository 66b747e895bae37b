/*
 * UI model of a series tab, built from a parsed tab response or locally.
 */
package com.cyrelor.repository.network.api.model.movie

/**
 * 剧集 tab
 */
data class MovieSeriesTab(
    val id: Int,
    val bannerType: Int,
    val tabName: String,
    val keyName: String
) {
    companion object {
        /**
         * Built locally rather than read from a response, with id -1.
         */
        val SHORT_DRAMA_TAB = MovieSeriesTab(-1, 1, "短剧", "short_drama")
        /**
         * 仅短剧 tab
         */
        val shortDramaOnly: List<MovieSeriesTab> = listOf(SHORT_DRAMA_TAB)
    }
}
