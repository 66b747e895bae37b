/*
 * Wraps one splash ad from the ad SDK and puts its view into a container the caller supplies. load
 * sizes the request to the full screen and keeps the ad only after it has rendered, and only then
 * calls onLoadSuccess. display then attaches the click, show and close listener and places the
 * view in the group. Events go both to AdStatistics under this instance's id and to the AdCallback
 * from load, so load must run before display.
 */
package com.cyrelor.feifei.ad

import android.app.Activity
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.cyrelor.feifei.statistics.AdEvent
import com.cyrelor.feifei.statistics.AdPosition
import com.cyrelor.feifei.statistics.AdStatistics
import com.cyrelor.feifei.statistics.AdType
import com.cyrelor.feifei.utils.UIUtils
import com.cyrelor.utils.LOG
import com.qmuiteam.qmui.util.QMUIDisplayHelper as DensityUtils
import com.qmuiteam.qmui.util.QMUIDisplayHelper as ScreenUtils
import java.util.UUID

class SplashAd : Ad {
    override val id: String = UUID.randomUUID().toString()

    private lateinit var adLoader : TTAdNative
    private lateinit var adCallback: AdCallback
    /**
     * Holds the ad only after rendering succeeds, so a non-null value means its view is ready to
     * add.
     */
    private var splashAd: CSJSplashAd? = null

    override fun destroy() {
        splashAd?.mediationManager?.destroy()
    }

    /**
     * Does nothing without a container or before a rendered ad is stored.
     */
    override fun display(group: ViewGroup?) {
        group ?: return
        val ad = splashAd ?: return
        ad.setSplashAdListener(object: CSJSplashAd.SplashAdListener {
            override fun onSplashAdShow(ad: CSJSplashAd?) {
                AdStatistics.reportAdEvent(id, AdType.SPLASH_AD, AdPosition.SPLASH, AdEvent.SHOW)
                adCallback.onAdShow(this@SplashAd)
            }

            override fun onSplashAdClick(ad: CSJSplashAd?) {
                AdStatistics.reportAdEvent(id, AdType.SPLASH_AD, AdPosition.SPLASH, AdEvent.CLICK)
                adCallback.onAdClicked(this@SplashAd)
            }

            // closeType is ignored; every kind of close is reported as completion.
            override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
                AdStatistics.reportAdEvent(id, AdType.SPLASH_AD, AdPosition.SPLASH, AdEvent.CLOSE)
                adCallback.onAdComplete(this@SplashAd)
            }
        })
        val view = ad.splashView
        // A view can have only one parent, so the splash view is detached from any earlier
        // container before it is added here.
        UIUtils.removeFromParent(view)

        // Clears the group first, so the splash view ends up as its only child.
        group.removeAllViews()
        group.addView(view)
    }

    override fun load(activity: Activity, codeId: String, adCallback: AdCallback) {
        this.adCallback = adCallback
        AdStatistics.reportAdEvent(id, AdType.SPLASH_AD, AdPosition.SPLASH, AdEvent.LOAD)
        runCatching {
            TTAdSdk.getAdManager().createAdNative(activity)
        }.onSuccess {
            adLoader = it
            // Raw screen pixels go to the image size, and dp values go to the express size; for
            // example, 1080 px at density 3 converts to about 360 dp.
            val width = ScreenUtils.getScreenWidth(activity)
            val height = ScreenUtils.getScreenHeight(activity)
            val expectWidth = DensityUtils.px2dp(activity, width)
            val expectHeight = DensityUtils.px2dp(activity, height)
            val slot = AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(expectWidth.toFloat(), expectHeight.toFloat())
                .setImageAcceptedSize(width, height)
                .build()

            runCatching {
                adLoader.loadSplashAd(slot, object: TTAdNative.CSJSplashAdListener {
                    // Ignored; the ad is kept only on render success, so the caller never gets a
                    // loaded ad that cannot render.
                    override fun onSplashLoadSuccess(ad: CSJSplashAd) {
                    }

                    override fun onSplashLoadFail(error: CSJAdError) {
                        AdStatistics.reportAdEvent(id, AdType.SPLASH_AD, AdPosition.SPLASH, AdEvent.LOAD_FAIL, error.code.toString(), error.msg)
                        adCallback.onLoadError(error.code, error.msg)
                    }

                    // A render failure is reported as a show failure, not a load failure, although
                    // onLoadSuccess never follows it.
                    override fun onSplashRenderFail(p0: CSJSplashAd?, p1: CSJAdError) {
                        AdStatistics.reportAdEvent(id, AdType.SPLASH_AD, AdPosition.SPLASH, AdEvent.SHOW_FAIL, p1.code.toString(), p1.msg)
                        adCallback.onAdShowFail(p1.code, p1.msg)
                    }

                    override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
                        // A null ad is dropped silently, and the callback gets neither success nor
                        // error.
                        ad ?: return
                        splashAd = ad
                        AdStatistics.reportAdEvent(
                            id, AdType.SPLASH_AD, AdPosition.SPLASH, AdEvent.LOAD_SUCCESS,
                            ecpm = ad.mediationManager?.bestEcpm?.ecpm
                        )
                        adCallback.onLoadSuccess(this@SplashAd)
                    }
                }, 3600)
            }.onFailure { e ->
                LOG.e("FeifeiAd", "loadSplashAd failed", e)
                // Only covers exceptions thrown synchronously by loadSplashAd; errors reported
                // later arrive through the listener.
                adCallback.onLoadError(-1, e.message)
            }
        }.onFailure {
            LOG.e("FeifeiAd", "createAdNative failed", it)
            adCallback.onLoadError(-1, it.message)
        }
    }
}
