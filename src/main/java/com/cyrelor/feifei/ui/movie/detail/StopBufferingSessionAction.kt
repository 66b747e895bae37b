/*
 * Stops the duration manager's session for the current movie and section, tagged with the
 * player_buffering label.
 */
package com.cyrelor.feifei.ui.movie.detail

class StopBufferingSessionAction(private val activity: MoviePlayActivity) {
    operator fun invoke() {
        activity.durationManager.stopSession(
            activity.viewModel.movieId,
            activity.viewModel.section,
            "player_buffering"
        )
    }
}
