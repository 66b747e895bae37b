/*
 * Exposes the paged playback history and the ids the user has ticked, and deletes the watch
 * progress for those ids through the repository.
 */
package com.cyrelor.feifei.ui.movie.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn

import com.cyrelor.repository.repo.movie.MovieRepository

import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MovieHistoryViewModel : ViewModel(), KoinComponent {

    private val movieRepository: MovieRepository by inject()

    /**
     * cachedIn shares the loaded pages across collectors for the ViewModel's lifetime.
     */
    val historyPagerFlow =
        movieRepository.getPlaybackHistory().flow.cachedIn(viewModelScope)

    val checkedIds = mutableSetOf<Int>()

    /**
     * 删除观看记录
     */
    fun deleteByIds() {
        // Nothing is launched when no id is ticked.
        if (checkedIds.isEmpty()) return
        viewModelScope.launch {
            movieRepository.deleteWatchProgressByMovieIds(checkedIds)
        }
    }
}
