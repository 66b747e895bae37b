/*
 * Loads and shows one draw-feed ad through the bytedance open ad SDK and its mediation layer.
 * load() checks that the SDK is ready, builds a loader, asks for a single ad and passes the first
 * result to onAdLoaded, which stores it and reports success. display() needs that stored ad: it
 * either reattaches a cached view, or, for express ads, installs render, video and dislike
 * listeners and calls render(), caching the rendered view. Each step is reported to AdStatistics
 * and forwarded to the AdCallback given to load.
 */
package com.cyrelor.feifei.ad

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTDrawFeedAd
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.cyrelor.feifei.statistics.AdEvent
import com.cyrelor.feifei.statistics.AdPosition
import com.cyrelor.feifei.statistics.AdStatistics
import com.cyrelor.feifei.statistics.AdType
import com.cyrelor.feifei.utils.UIUtils
import com.cyrelor.utils.LOG
import java.util.UUID

/**
 * As a data class, equals and hashCode use only width and height, so two instances of the same
 * size compare equal even though their ids differ.
 */
data class DrawerInfoAd(
    val width: Int, val height: Int
) : Ad {
    /**
     * Created once per instance on first read, so every statistics event of this ad carries the
     * same id; it is not part of equals.
     */
    override val id by lazy { UUID.randomUUID().toString() }

    private var unitId: String = ""
    /**
     * These three are assigned at the start of load and read by every later method, so load must
     * run before display.
     */
    private lateinit var activity: Activity
    private lateinit var adCallback: AdCallback
    private lateinit var adLoader: TTAdNative

    /**
     * Set only in onAdLoaded when a non-null ad arrives; the isInitialized checks below guard
     * every use.
     */
    private lateinit var ad: TTDrawFeedAd
    /**
     * Holds the view from the first successful render, so later display calls reattach it instead
     * of rendering again.
     */
    var adView: View? = null
        private set

    override fun load(
        activity: Activity, codeId: String, adCallback: AdCallback
    ) {
        this.activity = activity
        this.adCallback = adCallback
        this.unitId = codeId
        // Reported before the readiness check, so a LOAD event is recorded even when loading fails
        // at once.
        AdStatistics.reportAdEvent(id, AdType.DRAWER_AD, AdPosition.DRAWER, AdEvent.LOAD)
        // SDK 未就绪时立即回调，不会悬空
        if (!TTAdSdk.isSdkReady()) {
            adCallback.onLoadError(-1, "TTAdSdk not ready; skip interstitial")
            return
        }

        // Local failure codes: -1 SDK not ready, -2 IllegalStateException, -3 any other exception,
        // -99 empty result. SDK errors keep their own code.
        adLoader = try {
            // The !! turns a null loader into a NullPointerException, which the generic branch
            // reports as -3.
            TTAdSdk.getAdManager().createAdNative(activity)!!
        } catch (e: IllegalStateException) {
            adCallback.onLoadError(-2, e.message)
            return
        } catch (e: Exception) {
            adCallback.onLoadError(-3, e.message)
            return
        }
        // Requests exactly one ad at the constructor's width and height, muted, with bid
        // notification on the mediation slot.
        val adSlot: AdSlot = AdSlot.Builder().setCodeId(codeId).setImageAcceptedSize(width, height)
            .setAdCount(1)
            .setMediationAdSlot(
                MediationAdSlot.Builder().setMuted(true).setBidNotify(true).build()
            ).setAdLoadType(TTAdLoadType.LOAD).build()
        adLoader.loadDrawFeedAd(adSlot, object : TTAdNative.DrawFeedAdListener {
            override fun onError(code: Int, msg: String?) {
                AdStatistics.reportAdEvent(
                    id,
                    AdType.DRAWER_AD,
                    AdPosition.DRAWER,
                    AdEvent.LOAD_FAIL,
                    code.toString(),
                    msg
                )
                adCallback.onLoadError(code, msg)
            }

            override fun onDrawFeedAdLoad(ads: MutableList<TTDrawFeedAd>?) {
                // Only the first ad is used; a null or empty list gives null and ends in the -99
                // error.
                onAdLoaded(ads?.firstOrNull())
            }
        })
    }

    private fun onAdLoaded(ad: TTDrawFeedAd?) {
        if (ad == null) {
            adCallback.onLoadError(-99, "no ad loaded.")
            return
        }
        this.ad = ad
        // Null when there is no mediation manager or no best ecpm; the null goes to the report as
        // is.
        val ecpm = ad.mediationManager?.bestEcpm?.ecpm
        AdStatistics.reportAdEvent(
            id, AdType.DRAWER_AD, AdPosition.DRAWER, AdEvent.LOAD_SUCCESS, ecpm = ecpm
        )
        adCallback.onLoadSuccess(this)
    }

    override fun destroy() {
        // Does nothing if no ad was loaded; the cached adView is not cleared.
        if (!::ad.isInitialized) return
        ad.destroy()
    }

    override fun display(adContainer: ViewGroup?) {
        if (!::ad.isInitialized) {
            adCallback.onAdShowFail(-1, "ad not initialized")
            return
        }
        if (adContainer == null) {
            adCallback.onAdShowFail(-2, "adContainer is null")
            return
        }

        // 1. 优先检查缓存，避免重复创建
        adView?.let { v ->
            // 已有缓存的 adView，直接重用
            LOG.d("DrawerInfoAd", "复用已缓存的 adView: adId=$id")
            // A View may have only one parent, so it is detached from its old container before
            // being added. This path calls onAdShow without reporting a SHOW event.
            UIUtils.removeFromParent(v)
            adContainer.removeAllViews()
            adContainer.addView(adView)
            adCallback.onAdShow(this)
            return
        }

        // 2. 检查 mediationManager 是否可用
        val md = ad.mediationManager
        if (md == null) {
            adCallback.onAdShowFail(-1, "manager is null")
            return
        }

        // 3. 只在首次展示时创建 adView
        if (md.isExpress) {
            LOG.d("DrawerInfoAd", "开始渲染广告: adId=$id")
            // These callbacks fire after render() below; SHOW and CLICK are reported only here.
            ad.setExpressRenderListener(object : MediationExpressRenderListener {
                override fun onAdClick() {
                    AdStatistics.reportAdEvent(id, AdType.DRAWER_AD, AdPosition.DRAWER, AdEvent.CLICK)
                    adCallback.onAdClicked(this@DrawerInfoAd)
                }
                override fun onAdShow() {
                    AdStatistics.reportAdEvent(id, AdType.DRAWER_AD, AdPosition.DRAWER, AdEvent.SHOW)
                    adCallback.onAdShow(this@DrawerInfoAd)
                }
                override fun onRenderFail(view: View?, msg: String?, code: Int) {
                    AdStatistics.reportAdEvent(id, AdType.DRAWER_AD, AdPosition.DRAWER, AdEvent.SHOW_FAIL, code.toString(), msg)
                    adCallback.onAdShowFail(code, msg)
                }

                override fun onRenderSuccess(
                    view: View, px: Float, py: Float, isFallback: Boolean
                ) {
                    // 创建 adView（仅在首次时）
                    if (adView == null) {
                        // Read from the ad once; later renders keep the cached view.
                        adView = ad.adView
                        LOG.d("DrawerInfoAd", "adView 创建成功: adId=$id")
                    }

                    val v = adView
                    if (v == null) {
                        // Fails with -10 without a statistics report, unlike onRenderFail.
                        adCallback.onAdShowFail(-10, "adView is null")
                    } else {
                        UIUtils.removeFromParent(v)
                        adContainer.removeAllViews()
                        adContainer.addView(v)
                        LOG.d("DrawerInfoAd", "adView 已添加到容器: adId=$id")
                    }
                }
            })
            // Only completion reaches the callback; video errors are just logged.
            ad.setVideoAdListener(object : TTFeedAd.VideoAdListener {
                override fun onVideoLoad(p0: TTFeedAd?) {
                }

                override fun onVideoError(p0: Int, p1: Int) {
                    LOG.d("DrawerInfoAd", "onVideoError=== $p0,  $p1")
                }

                override fun onVideoAdStartPlay(p0: TTFeedAd?) {
                }

                override fun onVideoAdPaused(p0: TTFeedAd?) {
                }

                override fun onVideoAdContinuePlay(p0: TTFeedAd?) {
                }

                override fun onProgressUpdate(p0: Long, p1: Long) {
                }

                override fun onVideoAdComplete(p0: TTFeedAd?) {
                    LOG.d("DrawerInfoAd", "onVideoAdComplete===")
                    adCallback.onAdComplete(this@DrawerInfoAd)
                }

            })
            // A dislike selection is forwarded, and the view stays in its container.
            ad.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
                override fun onSelected(p0: Int, p1: String?, p2: Boolean) {
                    adCallback.onAdDisliked(this@DrawerInfoAd)
                }
                override fun onCancel() {
                }
                override fun onShow() {
                }

            })
            // 4.触发渲染
            ad.render()
        } else {
            // Ads that are not express fail with -3, and nothing is rendered or cached.
            adCallback.onAdShowFail(-3, "not support this render type.")
        }
    }

    /**
     * Pause passes true to setCanInterruptVideoPlay and resume passes false; both do nothing
     * before an ad is loaded.
     */
    fun pauseVideo() {
        if (!::ad.isInitialized) return
        ad.setCanInterruptVideoPlay(true)
    }

    fun resumeVideo() {
        // Before a successful load there is nothing to resume.
        if (!::ad.isInitialized) return
        ad.setCanInterruptVideoPlay(false)
    }
}
