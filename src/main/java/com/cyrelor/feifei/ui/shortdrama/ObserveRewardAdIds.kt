/*
 * Collects reward ad ids from the ad view model and applies each one to the activity until the
 * collector is cancelled.
 */
package com.cyrelor.feifei.ui.shortdrama

import kotlinx.coroutines.flow.collectLatest

internal suspend fun SwipePlayerActivity.observeRewardAdIds() {
    adViewModel.rewardAdIdFlow.collectLatest { id ->
        applyRewardAdId(id)
    }
}
