/*
 * Loads one full-screen video ad through TTAdSdk with muted mediation and bid notification, then
 * shows it over the activity given to load. Every statistics event uses this instance's id and
 * HOME_INTERSTITIAL. Both the load callback and the cached callback lead into onAdLoaded, which
 * keeps the ad, registers the interaction listener and only then calls onLoadSuccess. display does
 * nothing until that has happened, and the caller learns the ad has ended through onAdComplete
 * when the user closes it.
 */
package com.cyrelor.feifei.ad

import android.app.Activity
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.cyrelor.feifei.statistics.AdEvent
import com.cyrelor.feifei.statistics.AdPosition
import com.cyrelor.feifei.statistics.AdStatistics
import com.cyrelor.feifei.statistics.AdType
import java.util.UUID

/**
 * As a data class, equality and hashCode use only orientation. The id and the loaded ad are
 * ignored.
 */
data class InterstitialFullAd(val orientation: Int = 1) : Ad {
    override val id: String = UUID.randomUUID().toString()

    private lateinit var activity: Activity
    private lateinit var adLoader: TTAdNative
    private lateinit var adCallback: AdCallback
    /**
     * Null until onAdLoaded accepts an ad, and null again after destroy. display treats it as its
     * ready flag.
     */
    private var ad: TTFullScreenVideoAd? = null
    private var unitId = ""

    override fun load(activity: Activity, codeId: String, adCallback: AdCallback) {
        // Activity and callback are stored before the readiness check, so they are set even when
        // loading stops with code -1.
        this.activity = activity
        this.adCallback = adCallback
        unitId = codeId

        // 上报请求事件
        AdStatistics.reportAdEvent(
            adId = this.id,
            adType = AdType.INTERSTITIAL_AD,
            adPosition = AdPosition.HOME_INTERSTITIAL,
            adEvent = AdEvent.LOAD
        )

        if (!TTAdSdk.isSdkReady()) {
            adCallback.onLoadError(-1, "TTAdSdk not ready; skip interstitial")
            return
        }
        adLoader = TTAdSdk.getAdManager().createAdNative(activity)

        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMuted(true)
                    .setBidNotify(true)
                    .build()
            )
            .setAdLoadType(TTAdLoadType.LOAD)
            .build()

        adLoader.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, msg: String?) {
                // 上报加载失败
                AdStatistics.reportAdEvent(
                    adId = this@InterstitialFullAd.id,
                    adType = AdType.INTERSTITIAL_AD,
                    adPosition = AdPosition.HOME_INTERSTITIAL,
                    adEvent = AdEvent.LOAD_FAIL,
                    errorCode = code.toString(),
                    errorMessage = msg
                )
                // The failure is reported to statistics first, then passed to the caller with the
                // SDK's code and message unchanged.
                adCallback.onLoadError(code, msg)
            }

            // Both the load callback and the cached callback go through onAdLoaded. Only the first
            // call for a given ad reports LOAD_SUCCESS and calls onLoadSuccess.
            override fun onFullScreenVideoAdLoad(loadedAd: TTFullScreenVideoAd?) {
                onAdLoaded(loadedAd)
            }

            // The no-argument cached callback carries no ad and is ignored. Only the overload that
            // delivers an ad is forwarded.
            override fun onFullScreenVideoCached() {}
            override fun onFullScreenVideoCached(cachedAd: TTFullScreenVideoAd?) {
                onAdLoaded(cachedAd)
            }
        })
    }

    override fun display(group: ViewGroup?) {
        val ttAd = ad
        if (ttAd == null) {
            return
        }
        // The group parameter is not used, because the ad covers the activity stored by load. A
        // call made before any ad was accepted returns silently.
        ttAd.showFullScreenVideoAd(activity)

    }

    override fun destroy() {
        // Releases the mediation manager and drops the reference, so a later display returns
        // early. A null ad or manager makes the call do nothing.
        ad?.mediationManager?.destroy()
        ad = null
    }

    private fun onAdLoaded(ad: TTFullScreenVideoAd?) {
        // A null ad leaves any previously loaded ad in place and triggers no callback. The same ad
        // delivered again is ignored.
        if (ad == null || ad === this.ad) return
        this.ad = ad

        // Null when the ad has no mediation manager or no best-eCPM entry.
        val ecpm = ad.mediationManager?.bestEcpm?.ecpm

        AdStatistics.reportAdEvent(
            adId = id,
            adType = AdType.INTERSTITIAL_AD,
            adPosition = AdPosition.HOME_INTERSTITIAL,
            adEvent = AdEvent.LOAD_SUCCESS,
            ecpm = ecpm
        )

        // The listener is attached before onLoadSuccess, so a caller that displays from inside
        // that callback still receives SHOW, CLICK and CLOSE.
        ad.setFullScreenVideoAdInteractionListener(object :
            TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdVideoBarClick() {
                AdStatistics.reportAdEvent(
                    adId = id,
                    adType = AdType.INTERSTITIAL_AD,
                    adPosition = AdPosition.HOME_INTERSTITIAL,
                    adEvent = AdEvent.CLICK
                )
            }

            override fun onAdClose() {
                AdStatistics.reportAdEvent(
                    adId = id,
                    adType = AdType.INTERSTITIAL_AD,
                    adPosition = AdPosition.HOME_INTERSTITIAL,
                    adEvent = AdEvent.CLOSE
                )
                // Closing is the only interaction that reaches onAdComplete. Skipping and video
                // completion trigger nothing.
                adCallback.onAdComplete(this@InterstitialFullAd)
            }

            override fun onSkippedVideo() {

            }

            override fun onVideoComplete() {
            }

            override fun onAdShow() {
                AdStatistics.reportAdEvent(
                    adId = id,
                    adType = AdType.INTERSTITIAL_AD,
                    adPosition = AdPosition.HOME_INTERSTITIAL,
                    adEvent = AdEvent.SHOW
                )
                adCallback.onAdShow(this@InterstitialFullAd)
            }

        })
        // Reached once per distinct ad object, because of the identity check at the top.
        adCallback.onLoadSuccess(this)
    }
}
