/*
 * Passes a successful banner response's activity info to the banner adapter and ignores errors and
 * every other result.
 */
package com.cyrelor.feifei.ui.main.home.home

import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.movie.BannerActivityResponse

class BannerResultHandler(private val fragment: HomeFragment) {
    suspend fun handle(result: Result<BannerActivityResponse>) = when (result) {
        is Result.Success -> {
            // Activity info is null when the response data is null.
            fragment.bannerContainerAdapter.showBannerActivity(result.data?.activityInfo)
        }

        is Result.Error -> Unit

        else -> Unit
    }
}
