package com.cyrelor.feifei.ui.main.home.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

// Starts one collector per home screen flow in the given scope.
internal suspend fun CoroutineScope.observeHomeFlows(fragment: HomeFragment) {
    // Each collector gets its own launch because collect suspends until its flow ends, so
    // sequential calls would block the later flows.
    launch { HeaderObserver(fragment).observe() }
    launch { PagerObserver(fragment).observe() }
    launch { ActionObserver(fragment).observe() }
    launch { LoadStateObserver(fragment).observe() }
    launch {
        // collectLatest cancels an unfinished handler when a newer result arrives.
        fragment.viewModel.bannerActivityFlow.collectLatest { BannerResultHandler(fragment).handle(it) }
    }
    launch {
        // Each non-empty id triggers its own banner ad load.
        fragment.adViewModel.bannerAdIdFlow.collectLatest { adId ->
            if (!adId.isNullOrEmpty()) {
                fragment.loadBannerAd(adId)
            }
        }
    }
    launch {
        fragment.adViewModel.homeFeedAdIdFlow.collectLatest { adId ->
            if (!adId.isNullOrEmpty()) {
                fragment.homeFeedAdId = adId
                fragment.loadFeedAd(adId)
            }
        }
    }
}
