/*
 * Resets the activity's pre-watch ad loading flag to false when invoked.
 */
package com.cyrelor.feifei.ui.movie.detail

class AdLoadingResetCallback(private val activity: MoviePlayActivity) : () -> Unit {
    override fun invoke() {
        activity.isPreWatchAdLoading = false
    }
}
