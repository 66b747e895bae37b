/*
 * Asks the ad manager to preload ads around a position, using the adapter's present items.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import kotlinx.coroutines.flow.first

internal suspend fun ShortVideoActivity.preloadAdsAround(position: Int) {
    val adId = adViewModel.videoListFeedAdIdFlow.first()
    val snapshot = adapter.snapshot()
    adManager?.preloadAdsAroundPosition(position, snapshot.items, adId)
}
