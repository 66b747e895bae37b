/*
 * Unlocks via the view model, hides the player's ad dialog, then clears the loading flag.
 */
package com.cyrelor.feifei.ui.movie.detail

class AdUnlockHideCallback(private val activity: MoviePlayActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.unlockAd()
        activity.currentPlayer().hideAdDialog()
        activity.isPreWatchAdLoading = false
    }
}
