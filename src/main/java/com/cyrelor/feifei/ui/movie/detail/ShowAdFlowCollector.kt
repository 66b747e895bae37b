/*
 * Receives each value from an ad-visibility flow, logs it, and passes it to the current player's
 * setShowAd.
 */
package com.cyrelor.feifei.ui.movie.detail

import com.cyrelor.utils.LOG

/**
 * 显示广告的Flow收集器
 */
class ShowAdFlowCollector(private val activity: MoviePlayActivity) {
    operator fun invoke(shouldShow: Boolean) {
        LOG.d("MoviePlayActivity", "shouldShowAdFlow collect ${shouldShow}")
        activity.currentPlayer().setShowAd(shouldShow)
    }
}
