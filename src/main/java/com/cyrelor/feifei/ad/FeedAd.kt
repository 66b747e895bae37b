/*
 * Loads express-rendered feed ads through TTAdSdk, reports each lifecycle step to AdStatistics
 * under the current ad position, and puts the rendered view into a caller's container. load must
 * run first, because it stores the activity, callback and loader that display and the listeners
 * use, and it fills adList. display renders only the first ad in adList. When rendering succeeds,
 * it caches that ad's view in adView so attachToContainer can later move the same view into
 * another container. destroy releases every loaded ad and clears both adList and adView.
 */
package com.cyrelor.feifei.ad

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.cyrelor.feifei.statistics.AdEvent
import com.cyrelor.feifei.statistics.AdPosition
import com.cyrelor.feifei.statistics.AdStatistics
import com.cyrelor.feifei.statistics.AdType
import com.cyrelor.feifei.utils.UIUtils
import com.cyrelor.utils.LOG
import java.util.UUID

/**
 * Because this is a data class, equality and hashCode use only width, height and adCount, so two
 * instances with the same values compare equal even though each has its own random id.
 */
data class FeedAd(
    private val width: Int,
    private val height: Int,
    private val adCount: Int = 1
) : Ad {
    /**
     * Generated once per instance, and every statistics report from load, display and the
     * listeners uses it, so one ad's events can be linked together.
     */
    override val id: String = UUID.randomUUID().toString()

    private lateinit var activity: Activity
    private lateinit var adLoader: TTAdNative
    private lateinit var adCallback: AdCallback

    /**
     * Filled only by onFeedAdLoad, which appends. A second load on the same instance therefore
     * adds to the earlier ads, while display keeps using the first entry.
     */
    val adList = mutableListOf<TTFeedAd>()
    /**
     * Set only on render success when still null, then reused by later renders and by
     * attachToContainer until destroy resets it.
     */
    var adView: View? = null
        private set
    /**
     * Read each time an event is reported rather than copied in load, so calling setAdPosition
     * after load changes the position on later events.
     */
    private var adPosition: AdPosition = AdPosition.HOME_FEED
    private var unitId: String = ""

    fun setAdPosition(position: AdPosition) {
        adPosition = position
    }

    /**
     * 将 adView 附加到指定容器
     */
    fun attachToContainer(container: ViewGroup?) {
        // The local copy makes the smart cast after the null check possible, since adView is a
        // mutable property.
        val view = adView
        if (view == null) {
            LOG.w("FeifeiAd", "FeedAd attachToContainer: adView is null")
            return
        }

        if (container == null) {
            LOG.w("FeifeiAd", "FeedAd attachToContainer: container is null")
            return
        }

        LOG.d("FeifeiAd", "FeedAd attaching adView to new container")

        // 从原父View中移除（如果有）
        UIUtils.removeFromParent(view)

        // 添加到新容器
        container.removeAllViews()
        // Together with removeAllViews just above, this leaves the container holding only the ad
        // view. The view is detached first because Android refuses to add a View that still has a
        // parent.
        container.addView(view)
        container.visibility = View.VISIBLE

        LOG.d("FeifeiAd", "FeedAd adView attached to new container")
    }

    /**
     * LOAD is reported before the readiness check, so a request still counts when it fails at once
     * with code -1.
     */
    override fun load(activity: Activity, codeId: String, adCallback: AdCallback) {
        AdStatistics.reportAdEvent(
            adId = this.id,
            adType = AdType.FEED_AD,
            adPosition = this.adPosition,
            adEvent = AdEvent.LOAD
        )

        // On this early return the lateinit fields stay unset, and only the callback passed in as
        // a parameter hears of the error.
        if (!TTAdSdk.isSdkReady()) {
            adCallback.onLoadError(-1, "TTAdSdk not ready; skip feed ad")
            return
        }

        this.unitId = codeId
        this.activity = activity
        this.adCallback = adCallback
        this.adLoader = TTAdSdk.getAdManager().createAdNative(activity)

        // Requests adCount ads with images sized width by height. With the default adCount of 1, a
        // single ad is asked for.
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setImageAcceptedSize(width, height)
            .setAdCount(adCount)
            .build()

        adLoader.loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String?) {
                AdStatistics.reportAdEvent(
                    adId = id,
                    adType = AdType.FEED_AD,
                    adPosition = adPosition,
                    adEvent = AdEvent.LOAD_FAIL,
                    errorCode = code.toString(),
                    errorMessage = message
                )
                adCallback.onLoadError(code, message)
            }

            override fun onFeedAdLoad(list: List<TTFeedAd>?) {
                // A null or empty list returns without any report or callback, so the caller
                // receives neither success nor error.
                if (list == null || list.isEmpty()) return
                // Only the first ad's best eCPM is reported. It stays null when that ad has no
                // mediation manager or no best-eCPM entry.
                val ecpm = list.firstOrNull()?.mediationManager?.bestEcpm?.ecpm

                AdStatistics.reportAdEvent(
                    adId = id,
                    adType = AdType.FEED_AD,
                    adPosition = adPosition,
                    adEvent = AdEvent.LOAD_SUCCESS,
                    ecpm = ecpm
                )

                // Each ad gets the activity stored by load before the caller is told of success.
                list.forEach { ad ->
                    ad.setActivityForDownloadApp(activity)
                }
                adList.addAll(list)
                adCallback.onLoadSuccess(this@FeedAd)
            }
        })
    }

    override fun display(adContainer: ViewGroup?) {
        // A display call made before a successful load ends here, because adList is still empty.
        if (adContainer == null || adList.isEmpty()) {
            LOG.w("FeifeiAd", "FeedAd display: container is null or adList is empty")
            return
        }
        val ad = adList.firstOrNull()
        if (ad == null) {
            LOG.w("FeifeiAd", "FeedAd display: no feed ad available")
            return
        }
        try {
            val mediationManager = ad.mediationManager
            // Only express ads are rendered. A null mediation manager counts as non-express, and
            // the ad is reported complete without being shown.
            if (mediationManager?.isExpress == true) {
                ad.setDislikeCallback(
                    activity,
                    object : TTAdDislike.DislikeInteractionCallback {
                        override fun onCancel() {
                            LOG.d("FeifeiAd", "FeedAd dislike dialog cancelled")
                        }

                        override fun onSelected(index: Int, option: String, enforce: Boolean) {
                            LOG.d("FeifeiAd", "FeedAd dismissed by user")
                            AdStatistics.reportAdEvent(
                                adId = id,
                                adType = AdType.FEED_AD,
                                adPosition = adPosition,
                                adEvent = AdEvent.CLOSE
                            )
                            adView?.let {
                                // 从容器中移除 View，但不销毁 adView，让外部代码决定是否销毁
                                UIUtils.removeFromParent(it)
                            }
                            // The caller learns of the dismissal through onAdComplete, the same
                            // callback used for render failure, non-express ads and display
                            // errors.
                            adCallback.onAdComplete(this@FeedAd)
                        }

                        override fun onShow() {
                            LOG.d("FeifeiAd", "FeedAd dislike dialog shown")
                        }
                    })

                ad.setExpressRenderListener(object : MediationExpressRenderListener {
                    override fun onAdClick() {
                        LOG.d("FeifeiAd", "FeedAd clicked")
                        AdStatistics.reportAdEvent(
                            adId = id,
                            adType = AdType.FEED_AD,
                            adPosition = adPosition,
                            adEvent = AdEvent.CLICK
                        )
                    }

                    override fun onAdShow() {
                        LOG.d("FeifeiAd", "FeedAd shown")
                        AdStatistics.reportAdEvent(
                            adId = id,
                            adType = AdType.FEED_AD,
                            adPosition = adPosition,
                            adEvent = AdEvent.SHOW
                        )
                        // SHOW and onAdShow come from the SDK's show event, not from render
                        // success, so attaching the view alone does not count as shown.
                        adCallback.onAdShow(this@FeedAd)
                    }

                    override fun onRenderFail(view: View?, msg: String?, code: Int) {
                        LOG.e(
                            "FeifeiAd",
                            "FeedAd onRenderFail code: $code, message: $msg"
                        )
                        AdStatistics.reportAdEvent(
                            adId = id,
                            adType = AdType.FEED_AD,
                            adPosition = adPosition,
                            adEvent = AdEvent.SHOW_FAIL,
                            errorCode = code.toString(),
                            errorMessage = msg
                        )
                        // A render failure ends through onAdComplete rather than onLoadError,
                        // because loading already succeeded.
                        adCallback.onAdComplete(this@FeedAd)
                    }

                    override fun onRenderSuccess(
                        view: View?, width: Float, height: Float,
                        isExpress: Boolean
                    ) {
                        LOG.d(
                            "FeifeiAd",
                            "FeedAd onRenderSuccess, width: $width, height: $height"
                        )

                        // 如果 adView 为 null，从 ad 中获取
                        if (adView == null) {
                            // A view cached from an earlier render is kept rather than fetched
                            // again from the ad.
                            adView = ad.adView
                        }

                        // 将 adView 从原容器中移除，添加到新容器中
                        adView?.let { adViewToAttach ->
                            // 从原父View中移除（如果有）
                            UIUtils.removeFromParent(adViewToAttach)

                            // 添加到新的容器中
                            adContainer.removeAllViews()
                            adContainer.addView(adViewToAttach)
                            LOG.d("FeifeiAd", "FeedAd view added to container")
                        } ?: run {
                            LOG.w("FeifeiAd", "FeedAd adView is null after render success")
                        }
                    }
                })
                // Rendering finishes through the listener above, so display returns before the
                // view is attached to adContainer.
                ad.render()
            } else {
                // 非模板广告暂不支持
                LOG.w("FeifeiAd", "FeedAd display: express ad not supported")
                adCallback.onAdComplete(this)
            }
        } catch (e: Exception) {
            // Any exception while wiring the listeners or starting the render still gives the
            // caller onAdComplete.
            LOG.e("FeifeiAd", "FeedAd display error", e)
            e.printStackTrace()
            adCallback.onAdComplete(this)
        }
    }

    /**
     * Destroys each loaded ad and empties the list, so a later display stops at its empty-list
     * check.
     */
    override fun destroy() {
        adView = null
        adList.forEach { it.destroy() }
        adList.clear()
    }
}
