/*
 * Starts an ad load for a position if the adapter's current item there is an ad placeholder.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import com.cyrelor.feifei.ui.main.video.UnifiedVideoItemWrapper
import com.cyrelor.utils.LOG
import kotlinx.coroutines.flow.first

internal suspend fun ShortVideoActivity.loadPlaceholderAd(position: Int) {
    val adId = adViewModel.videoListFeedAdIdFlow.first()
    // getOrNull yields null for an out-of-range position, so nothing loads.
    val item = adapter.snapshot().items.getOrNull(position)
    if (item is UnifiedVideoItemWrapper.AdPlaceholderItem) {
        LOG.d("ShortVideoActivity", "当前页面是广告占位符，触发加载: position=$position, adId=$adId")
        // A null or empty ad id, or a missing ad manager, skips the load.
        if (!adId.isNullOrEmpty()) {
            adManager?.loadAd(position, adId)
        }
    }
}
