/*
 * Forwards both ints of a progress pair, plus the current player's playback position and duration,
 * to saveWatchProgress.
 */
package com.cyrelor.feifei.ui.movie.detail

/**
 * 更新影片观看进度
 */
internal fun MoviePlayActivity.onSaveProgress(progress: Pair<Int, Int>) {
    viewModel.saveWatchProgress(
        progress.first,
        progress.second,
        currentPlayer().currentPositionWhenPlaying,
        currentPlayer().duration
    )
}
