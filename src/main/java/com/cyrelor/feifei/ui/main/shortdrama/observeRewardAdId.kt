/*
 * Copies each reward ad ID that adViewModel emits into the fragment through onRewardAdId.
 */
package com.cyrelor.feifei.ui.main.shortdrama

import kotlinx.coroutines.flow.collectLatest

/**
 * 监听激励广告ID更新
 */
internal suspend fun ShortDramaFragment.observeRewardAdId() {
    adViewModel.rewardAdIdFlow.collectLatest { newRewardAdId ->
        onRewardAdId(newRewardAdId)
    }
}
