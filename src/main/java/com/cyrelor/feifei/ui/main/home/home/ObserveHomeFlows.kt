package com.cyrelor.feifei.ui.main.home.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

// Starts one collector per home screen flow in the given scope.
internal suspend fun CoroutineScope.observeHomeFlows(fragment: HomeFragment) {
    // Each collector gets its own launch because collect suspends until its flow ends, so
    // sequential calls would block the later flows.
    launch {
        // Failure results are dropped, so only successful values reach the renderer.
        fragment.viewModel.bannerBg.collect { res ->
            res.onSuccess { bannerBg -> fragment.renderBannerBg(bannerBg) }
        }
    }
    launch {
        fragment.viewModel.bannerCarouselTiles.collect { res ->
            res.onSuccess { tiles -> fragment.renderBannerCarousel(tiles) }
        }
    }
    launch {
        fragment.viewModel.recommendedTiles.collect { res ->
            res.onSuccess { tiles -> fragment.renderRecommendedTiles(tiles) }
        }
    }
    launch {
        fragment.viewModel.listTiles.collect { res ->
            res.onSuccess { tiles -> fragment.renderListTiles(tiles) }
        }
    }
    launch {
        // collectLatest cancels an unfinished handler when a newer id arrives; null or empty ids
        // load nothing.
        fragment.viewModel.bannerActivityFlow.collectLatest { adId ->
            if (!adId.isNullOrEmpty()) {
                fragment.loadBannerAd(adId)
            }
        }
    }
    launch {
        // Either this or bannerActivityFlow can trigger a banner load, and each non-empty emission
        // triggers its own.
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
