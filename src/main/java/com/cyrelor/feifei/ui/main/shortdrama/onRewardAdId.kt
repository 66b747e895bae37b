/*
 * Stores the latest reward ad ID, with null stored as empty.
 */
package com.cyrelor.feifei.ui.main.shortdrama

/**
 * 处理激励广告ID更新
 */
internal fun ShortDramaFragment.onRewardAdId(newRewardAdId: String?) {
    rewardAdId = newRewardAdId ?: ""
}
