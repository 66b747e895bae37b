/*
 * Unlocks via the view model, then clears the activity's pre-watch ad loading flag.
 */
package com.cyrelor.feifei.ui.movie.detail

class AdUnlockedCallback(private val activity: MoviePlayActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.unlockAd()
        activity.isPreWatchAdLoading = false
    }
}
