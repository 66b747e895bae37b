/*
 * Moves watch-progress work for short-drama episodes off the main thread. Each public method
 * launches a coroutine in viewModelScope on the IO dispatcher and passes its arguments to the
 * injected MovieRepository. Progress is saved locally through updateWatchProgress, completion is
 * marked separately, and uploadWatchProgress reports by movie and section only. Pending launches
 * are cancelled when the ViewModel is cleared, and nothing orders one launch after another.
 */
package com.cyrelor.feifei.ui.main.shortdrama

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.repo.movie.MovieRepository
import com.cyrelor.utils.LOG
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class WatchProgressViewModel :
	ViewModel(), KoinComponent {
	companion object {
		private const val TAG = "WatchProgress"
	}

	/**
	 * Koin's inject() is lazy, so the repository is resolved on first use and a missing binding
	 * fails at the first call.
	 */
	private val movieRepository: MovieRepository by inject()

	fun markComplete(movieId: Int, section: Int) {
		// Fire-and-forget: the caller gets no result, completion signal or error.
		viewModelScope.launch(Dispatchers.IO) {
			LOG.d(TAG, "markComplete for movieId $movieId, section $section ")
			movieRepository.markComplete(movieId, section)
		}
	}

	fun saveProgressToLocal(movieId: Int, section: Int, progress: Long, total: Long) {
		viewModelScope.launch(Dispatchers.IO) {
			LOG.d(
				TAG,
				"saveProgressToLocal for movieId $movieId, section $section, progress $progress, total $total"
			)
			movieRepository.updateWatchProgress(movieId, section, progress, total)
		}
	}

	fun uploadWatchProgress(movieId: Int, section: Int) {
		viewModelScope.launch(Dispatchers.IO) {
			LOG.d(
				TAG,
				"uploadWatchProgress for movieId $movieId, section $section "
			)
			val result = movieRepository.reportWatchProgress(movieId, section)
			// Only Error and Success are checked, and any other result is ignored. A failure is
			// logged, not retried or surfaced.
			if (result is Result.Error) {
				LOG.e(TAG, "uploadWatchProgress for movieId $movieId, section $section failed")
			} else if (result is Result.Success) {
				LOG.d(TAG, "uploadWatchProgress for movieId $movieId, section $section success")
			}
		}
	}
}
