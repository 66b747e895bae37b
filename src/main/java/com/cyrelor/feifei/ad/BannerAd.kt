/*
 * Loads one express banner through the TTAdSdk loader, reports each stage to AdStatistics under
 * this instance's random id, and forwards the SDK's events to the caller's AdCallback. load must
 * run first: it builds the slot from the screen width, and its listener stores the returned ad.
 * After that, display or getAdView can place the ad's view and destroy can release it. Until an ad
 * is stored, those three methods do nothing or return null.
 */
package com.cyrelor.feifei.ad

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.cyrelor.feifei.statistics.AdEvent
import com.cyrelor.feifei.statistics.AdPosition
import com.cyrelor.feifei.statistics.AdStatistics
import com.cyrelor.feifei.statistics.AdType
import com.cyrelor.utils.LOG
import com.qmuiteam.qmui.util.QMUIDisplayHelper as ScreenUtils
import java.util.UUID

class BannerAd : Ad {

    /**
     * Random id for this instance, attached to every statistics event this banner reports.
     */
    override val id: String = UUID.randomUUID().toString()

    private lateinit var adLoader: TTAdNative

    /**
     * Set only inside the load listener when the SDK returns a non-null first ad, so every reader
     * checks isInitialized first.
     */
    private lateinit var bannerAd: TTNativeExpressAd

    /**
     * Stored by load, but the listeners below use the load parameter directly.
     */
    private var adCallback: AdCallback? = null

    override fun destroy() {
        if (!::bannerAd.isInitialized) {
            return
        }
        bannerAd.destroy()
    }

    /**
     * Replaces whatever the container holds with the ad's view; a null container, an unloaded ad
     * or a null expressAdView leaves the container untouched.
     */
    override fun display(group: ViewGroup?) {
        if (group == null) {
            return
        }
        if (!::bannerAd.isInitialized) {
            return
        }
        bannerAd.expressAdView?.apply {
            group.removeAllViews()
            group.addView(this)
        }
    }

    fun getAdView(): View? {
        if (!::bannerAd.isInitialized) {
            return null
        }
        return bannerAd.expressAdView
    }

    /**
     * LOAD is reported before any check, so it is recorded even when the SDK is not ready.
     */
    override fun load(activity: Activity, codeId: String, adCallback: AdCallback) {
        AdStatistics.reportAdEvent(id, AdType.BANNER_AD, AdPosition.BANNER, AdEvent.LOAD)
        if (!TTAdSdk.isSdkReady()) {
            LOG.w("FeifeiAd", "TTAdSdk not ready; skip banner ad load to avoid crash")
            // Ends the flow with onAdComplete rather than an error, without storing the callback
            // or creating a loader.
            adCallback.onAdComplete(this)
            return
        }
        this.adCallback = adCallback
        adLoader = TTAdSdk.getAdManager().createAdNative(activity)
        // Ad width is the screen width minus a 24dp margin; for example, a 1080px screen at
        // density 3 loses 72px, so adWidth is 1008px and adWidthInDp is 336.
        val width = ScreenUtils.getScreenWidth(activity)
        val adWidth = width - ScreenUtils.dpToPx(24)
        val adWidthInDp = ScreenUtils.pxToDp(adWidth.toFloat())
        LOG.d(
            "FeifeiAd",
            "screen width $width , adWidth $adWidth, adWidthInDp $adWidthInDp"
        )
        // The image size is given in px with a fixed 140dp height, while the express view size is
        // given in dp with a height of 0.
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setImageAcceptedSize(adWidth, ScreenUtils.dpToPx(140))
            .setExpressViewAcceptedSize(adWidthInDp.toFloat(), 0f)
            .build()
        // Every listener callback below captures the adCallback parameter of this load call.
        adLoader.loadBannerExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String?) {
                AdStatistics.reportAdEvent(
                    id,
                    AdType.BANNER_AD,
                    AdPosition.BANNER,
                    AdEvent.LOAD_FAIL, 
                    code.toString(),
                    message
                )
                adCallback.onLoadError(code, message)
            }

            override fun onNativeExpressAdLoad(ad: List<TTNativeExpressAd?>?) {
                // Only the first ad in the returned list is kept; a null or empty list leaves
                // bannerAd unset.
                val bannerAd = ad?.firstOrNull()
                if (bannerAd != null) {
                    this@BannerAd.bannerAd = bannerAd
                    // eCPM is the mediation manager's best value and is null when the manager or
                    // its best result is missing.
                    val bestEcpm = bannerAd.mediationManager?.bestEcpm?.ecpm
                    AdStatistics.reportAdEvent(
                        id,
                        AdType.BANNER_AD,
                        AdPosition.BANNER,
                        AdEvent.LOAD_SUCCESS,
                        ecpm = bestEcpm
                    )
                    bannerAd.setExpressInteractionListener(object :
                        TTNativeExpressAd.ExpressAdInteractionListener {

                        override fun onAdClicked(view: View?, type: Int) {
                            AdStatistics.reportAdEvent(
                                id,
                                AdType.BANNER_AD,
                                AdPosition.BANNER,
                                AdEvent.CLICK
                            )
                            adCallback.onAdClicked(this@BannerAd)
                        }

                        override fun onAdShow(view: View?, type: Int) {
                            AdStatistics.reportAdEvent(
                                id,
                                AdType.BANNER_AD,
                                AdPosition.BANNER,
                                AdEvent.SHOW
                            )
                            adCallback.onAdShow(this@BannerAd)
                        }

                        // A render failure is reported as SHOW_FAIL and forwarded as onAdShowFail,
                        // with code passed before message.
                        override fun onRenderFail(p0: View?, message: String?, code: Int) {
                            AdStatistics.reportAdEvent(
                                id,
                                AdType.BANNER_AD,
                                AdPosition.BANNER,
                                AdEvent.SHOW_FAIL,
                                code.toString(),
                                message
                            )
                            adCallback.onAdShowFail(code, message)
                        }

                        override fun onRenderSuccess(p0: View?, width: Float, height: Float) {

                        }

                    })
                    // Picking a dislike reason counts as closing the banner: it reports CLOSE and
                    // ends the flow with onAdComplete, while showing or cancelling the dialog does
                    // nothing.
                    bannerAd.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {

                        override fun onShow() {
                        }


                        override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                            AdStatistics.reportAdEvent(
                                id,
                                AdType.BANNER_AD,
                                AdPosition.BANNER,
                                AdEvent.CLOSE
                            )
                            adCallback.onAdComplete(this@BannerAd)
                        }

                        override fun onCancel() {

                        }

                    })
                } else {
                    LOG.d("FeifeiAd", "banner ad is null or empty.")
                }
                // Runs whether or not an ad was stored, so onLoadSuccess can arrive while bannerAd
                // is still uninitialized; display and getAdView then do nothing or return null.
                adCallback.onLoadSuccess(this@BannerAd)
            }
        })
    }
}
