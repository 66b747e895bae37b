/*
 * Feeds successful recommend-banner results into the banner adapter; other Result variants are
 * ignored.
 */
package com.cyrelor.feifei.ui.main.movieseries.tab

import com.cyrelor.repository.network.Result
import kotlinx.coroutines.flow.collectLatest

suspend inline fun MovieSeriesTabFragment.observeRecommendBanners() =
    viewModel.recommendBannerFlow.collectLatest {
        when (it) {
            is Result.Success -> {
                // When shouldUpdateUi() is false, the banner update is skipped and
                // scheduleClearJumpActivity() runs instead.
                if (shouldUpdateUi()) {
                    // A null data payload is rendered as an empty banner list.
                    val dataList = it.data ?: emptyList()
                    bannerContainerAdapter.updateBanner(dataList)
                    markUiRendered()
                } else {
                    scheduleClearJumpActivity()
                }
            }

            else -> {}
        }
    }
