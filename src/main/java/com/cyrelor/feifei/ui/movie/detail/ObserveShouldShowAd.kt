/*
 * Collects the view model's ad-display flow and calls setShouldShowAd(false) on the current player
 * for each emission.
 */
package com.cyrelor.feifei.ui.movie.detail

import kotlinx.coroutines.flow.collectLatest

/**
 * 观察广告展示标记
 */
context(MoviePlayActivity)
private suspend fun observeShouldShowAd() {
        viewModel.shouldShowAdFlow.collectLatest { shouldShow ->
            currentPlayer().setShouldShowAd(false)
        }
    }
