/*
 * Copies a tab response into the tab model field for field; JvmName sets the Java class name.
 */
@file:JvmName("MovieSeriesTabKt")

package com.cyrelor.repository.network.api.model.movie

fun MovieSeriesTabResponse.toMovieSeriesTab(): MovieSeriesTab {
    return MovieSeriesTab(
        id = this.id,
        bannerType = this.bannerType,
        tabName = this.tabName,
        keyName = this.keyName
    )
}
