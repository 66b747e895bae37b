/*
 * Toasts an ad-load failure message, then clears the activity's pre-watch ad loading flag.
 */
package com.cyrelor.feifei.ui.movie.detail

import com.cyrelor.feifei.utils.toast

class AdLoadFailedCallback(private val activity: MoviePlayActivity) : () -> Unit {
    override fun invoke() {
        activity.toast("广告加载失败")
        activity.isPreWatchAdLoading = false
    }
}
