/*
 * Toasts an ad-load failure, then tidies the current player's ad state and clears the activity's
 * loading flag.
 */
package com.cyrelor.feifei.ui.movie.detail

import com.cyrelor.feifei.utils.toast

class AdLoadFailedHideCallback(private val activity: MoviePlayActivity) : () -> Unit {
    override fun invoke() {
        activity.toast("广告加载失败")
        activity.currentPlayer().notTriggerAnymore()
        activity.currentPlayer().hideAdDialog()
        activity.isPreWatchAdLoading = false
    }
}
