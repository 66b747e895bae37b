package com.cyrelor.feifei.ad

import android.content.Context
import androidx.lifecycle.ViewModel
import com.cyrelor.feifei.AppInitial
import com.cyrelor.feifei.privacy.PrivacyManager
import com.cyrelor.repository.datasource.AdDataSource
import com.cyrelor.repository.datasource.CurrentUserDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Ad code ids for every ad slot. An id is given only while the user agreed to the privacy policy,
 * ads are switched on and the user is not a VIP; otherwise the flows give null, so no ad loads.
 */
class AdViewModel : ViewModel(), KoinComponent {
    private val adDataSource: AdDataSource by inject()
    private val currentUserDataSource: CurrentUserDataSource by inject()
    private val appInitial: AppInitial by inject()
    private val context: Context by inject()

    private val homeInterstitialRequest = MutableStateFlow(0)

    private fun privacyAgree(): Boolean = PrivacyManager.isAgree(context)

    /** True while ads may be shown: consent given, ads switched on, user not VIP. */
    private val adOpenFlow: Flow<Boolean> =
        combine(adDataSource.adSwitch(), currentUserDataSource.isVip()) { adSwitch, isVip ->
            privacyAgree() && adSwitch == true && !isVip
        }

    private fun gated(idFlow: () -> Flow<String?>): Flow<String?> =
        adOpenFlow.flatMapLatest { open -> if (open) idFlow() else flowOf(null) }

    val splashIdFlow: Flow<SplashAdInfo> = combine(
        adOpenFlow,
        appInitial.adInitState,
        adDataSource.getSplashAdId(),
    ) { adOpen, adInit, splashAdId ->
        SplashAdInfo(
            adOpen = adOpen,
            adInit = adInit,
            privacyAgree = privacyAgree(),
            splashAdId = if (adOpen) splashAdId else null,
        )
    }

    val bannerAdIdFlow: Flow<String?> = gated { adDataSource.getBannerAdId() }

    val homeFeedAdIdFlow: Flow<String?> = gated { adDataSource.getHomeFeedAdId() }

    val recommendFeedAdIdFlow: Flow<String?> = gated { adDataSource.getRecommendFeedAdId() }

    val videoListFeedAdIdFlow: Flow<String?> = gated { adDataSource.getVideoListFeedAdId() }

    val rewardAdIdFlow: Flow<String?> = gated { adDataSource.getRewardAdId() }

    /** Also needs the interstitial's own switch; re-read on every [requestHomeInterstitialAdId]. */
    val homeInterstitialAdIdFlow: Flow<String?> = homeInterstitialRequest.flatMapLatest {
        gated {
            combine(
                adDataSource.getHomeInterstitialAdSwitch(),
                adDataSource.getHomeInterstitialAdId(),
            ) { switch, adId -> if (switch) adId else null }
        }
    }

    fun requestHomeInterstitialAdId() {
        homeInterstitialRequest.value += 1
    }
}
