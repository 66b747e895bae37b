/*
 * Clears the activity's pre-watch ad loading flag once ad loading finishes.
 */
package com.cyrelor.feifei.ui.movie.detail

class AdLoadingDoneCallback(private val activity: MoviePlayActivity) : () -> Unit {
    override fun invoke() {
        activity.isPreWatchAdLoading = false
    }
}
