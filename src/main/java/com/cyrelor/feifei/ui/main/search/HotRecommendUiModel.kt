/*
 * Distinguishes the search list's header entry from entries that wrap a movie.
 */
package com.cyrelor.feifei.ui.main.search

import com.cyrelor.repository.db.entities.MovieEntity

sealed interface HotRecommendUiModel {
    object TitleSection : HotRecommendUiModel
    data class RecommendMovie(val movie: MovieEntity) : HotRecommendUiModel
}
