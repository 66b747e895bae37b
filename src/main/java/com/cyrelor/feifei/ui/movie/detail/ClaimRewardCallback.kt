/*
 * Logs a landscape claim-button click, then asks the activity's watch task manager to claim the
 * reward.
 */
package com.cyrelor.feifei.ui.movie.detail

import com.cyrelor.utils.LOG

class ClaimRewardCallback(private val activity: MoviePlayActivity) : () -> Unit {
    override fun invoke() {
        LOG.d("MoviePlayActivity", "横屏领取按钮被点击")
        activity.watchTaskManager.claimReward()
    }
}
