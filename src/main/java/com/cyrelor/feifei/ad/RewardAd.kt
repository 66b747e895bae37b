/*
 * Wraps one rewarded video ad from the ad SDK: load creates a loader, requests the ad and stores
 * it once it is cached, and display attaches a listener and plays it. Every lifecycle step is
 * reported to AdStatistics under this instance's id and forwarded to the AdCallback given to load.
 * Call load first and display only after onLoadSuccess; until then display finds no stored ad and
 * returns. On close, the callback gets onAdComplete once, then either onReward or onInvalidReward.
 */
package com.cyrelor.feifei.ad

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.cyrelor.feifei.statistics.AdEvent
import com.cyrelor.feifei.statistics.AdPosition
import com.cyrelor.feifei.statistics.AdStatistics
import com.cyrelor.feifei.statistics.AdType
import com.cyrelor.utils.LOG
import java.util.UUID

class RewardAd(private val activity: Activity) : Ad {
    /**
     * A random id per instance, so all statistics events of this one ad share the same key.
     */
    override val id: String = UUID.randomUUID().toString()

    private lateinit var adLoader: TTAdNative
    /**
     * Assigned at the start of load, before any SDK callback can fire, so the listeners below
     * always find it set.
     */
    private lateinit var adCallback: AdCallback
    /**
     * Set only in onRewardVideoCached; it stays null until a video is cached, which keeps display
     * from doing anything before then.
     */
    private var rewardAd: TTRewardVideoAd? = null

    /**
     * Does nothing if no ad was cached or the ad has no mediation manager.
     */
    override fun destroy() {
        rewardAd?.mediationManager?.destroy()
    }

    override fun display(group: ViewGroup?) {
        val ad = rewardAd ?: return
        // A new listener is made on each display, so the reward and completed flags inside it
        // start false for every showing.
        ad.setRewardAdInteractionListener(object: TTRewardVideoAd.RewardAdInteractionListener {
            override fun onAdShow() {
                AdStatistics.reportAdEvent(id, AdType.REWARD_AD, AdPosition.DRAWER, AdEvent.SHOW)
                adCallback.onAdShow(this@RewardAd)
            }

            override fun onAdVideoBarClick() {
                AdStatistics.reportAdEvent(id, AdType.REWARD_AD, AdPosition.DRAWER, AdEvent.CLICK)
            }

            override fun onAdClose() {
                AdStatistics.reportAdEvent(id, AdType.REWARD_AD, AdPosition.DRAWER, AdEvent.CLOSE)
                // Skipping already delivered onAdComplete, so this keeps it to exactly one call
                // per showing.
                if (!completed) adCallback.onAdComplete(this@RewardAd)
                // Uses the last value from onRewardArrived; if that never fired, reward is still
                // false and the close counts as an invalid reward.
                if (reward) {
                    AdStatistics.reportAdEvent(id, AdType.REWARD_AD, AdPosition.DRAWER, AdEvent.REWARD)
                    adCallback.onReward()
                } else {
                    AdStatistics.reportAdEvent(id, AdType.REWARD_AD, AdPosition.DRAWER, AdEvent.INVALID_REWARD)
                    adCallback.onInvalidReward()
                }
            }

            override fun onVideoComplete() {
            }

            override fun onVideoError() {
                // The same code and message go to both statistics and the callback, so the two
                // records match.
                AdStatistics.reportAdEvent(id, AdType.REWARD_AD, AdPosition.DRAWER, AdEvent.SHOW_FAIL, "-9", "video play error")
                adCallback.onAdShowFail(-9, "video play error")
            }

            // Left empty; the reward decision comes only from onRewardArrived.
            override fun onRewardVerify(p0: Boolean, p1: Int, p2: String?, p3: Int, p4: String?) {
            }

            // Completion is reported at the moment of the skip and not again on close.
            override fun onSkippedVideo() {
                completed = true
                adCallback.onAdComplete(this@RewardAd)
            }

            // Set once the SDK reports the reward; decides the outcome on close
            private var reward = false

            // Set once onAdComplete has been delivered on skip, so close does not repeat it
            private var completed = false

            override fun onRewardArrived(p0: Boolean, p1: Int, p2: Bundle?) {
                reward = p0
            }
        })
        // Plays in the activity given to the constructor, not the one passed to load.
        ad.showRewardVideoAd(activity)

    }

    override fun load(activity: Activity, codeId: String, adCallback: AdCallback) {
        this.adCallback = adCallback
        AdStatistics.reportAdEvent(id, AdType.REWARD_AD, AdPosition.DRAWER, AdEvent.LOAD)
        // Any exception from creating the loader, or from starting the request, ends in
        // onLoadError with code -1 and the exception message.
        runCatching {
            TTAdSdk.getAdManager().createAdNative(activity)
        }.onSuccess {
            adLoader = it
            val adSlot = AdSlot.Builder()
                .setCodeId(codeId)
                .setOrientation(1)
                .build()
            runCatching {
                adLoader.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
                    override fun onError(code: Int, message: String?) {
                        AdStatistics.reportAdEvent(id, AdType.REWARD_AD, AdPosition.DRAWER, AdEvent.LOAD_FAIL, code.toString(), message)
                        adCallback.onLoadError(code, message)
                    }

                    // Ignored, so success is reported only once the video is cached and ready to
                    // play.
                    override fun onRewardVideoAdLoad(p0: TTRewardVideoAd?) {
                    }

                    override fun onRewardVideoCached(ttRewardVideoAd: TTRewardVideoAd?) {
                        // A null ad is reported to the callback as a load error with code -1, but
                        // no statistics event is sent.
                        if (ttRewardVideoAd == null) {
                            adCallback.onLoadError(-1, "ad is null")
                            return
                        }
                        rewardAd = ttRewardVideoAd
                        // ecpm is null when the ad has no mediation manager or no best ecpm.
                        AdStatistics.reportAdEvent(
                            id, AdType.REWARD_AD, AdPosition.DRAWER, AdEvent.LOAD_SUCCESS,
                            ecpm = ttRewardVideoAd.mediationManager?.bestEcpm?.ecpm,
                        )
                        adCallback.onLoadSuccess(this@RewardAd)
                    }

                    // The overload without an ad is ignored; only the one that hands over the ad
                    // stores it.
                    override fun onRewardVideoCached() {
                    }
                })
            }.onFailure { e ->
                LOG.e("FeifeiAd", "loadSplashAd failed", e)
                // Covers exceptions thrown synchronously by loadRewardVideoAd itself; errors
                // reported later arrive through onError instead.
                adCallback.onLoadError(-1, e.message)
            }
        }.onFailure {
            LOG.e("FeifeiAd", "createAdNative failed", it)
            adCallback.onLoadError(-1, it.message)
        }
    }
}
