/*
 * Runs the launch screen: it animates the logo, asks for privacy consent if needed, then decides
 * from the ad configuration flow whether to load and show a splash ad before opening MainActivity.
 * Every exit path goes through closeAd, guarded by splashFinished so MainActivity is started at
 * most once. A 1500 ms timeout, load or show errors, a closed ad switch, a missing ad id and ad
 * completion all call closeAd. The ad-shown callback cancels the timeout so a playing ad is not
 * cut off.
 */
package com.cyrelor.feifei.ui.launcher

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.animation.DecelerateInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.cyrelor.feifei.AppInitial
import com.cyrelor.feifei.ad.Ad
import com.cyrelor.feifei.ad.AdCallback
import com.cyrelor.feifei.ad.AdViewModel
import com.cyrelor.feifei.ad.IColdSplash
import com.cyrelor.feifei.ad.SplashAd
import com.cyrelor.feifei.ad.SplashAdManager
import com.cyrelor.feifei.common.adaptive.EdgeToEdgeHelper
import com.cyrelor.feifei.databinding.ActivityLauncherBinding
import com.cyrelor.feifei.duration.AdDurationWatcher
import com.cyrelor.feifei.privacy.PrivacyManager
import com.cyrelor.feifei.ui.main.MainActivity
import com.cyrelor.feifei.utils.onPageBegin
import com.cyrelor.feifei.utils.onPageEnd
import com.cyrelor.feifei.views.PrivacyDialog
import com.cyrelor.utils.LOG
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.qmuiteam.qmui.util.QMUIStatusBarHelper as StatusBarUtils

class LauncherActivity : AppCompatActivity(), KoinComponent, IColdSplash {

    companion object {
        /**
         * 没展示广告的情况下,启动速度
         */
        private const val SPLASH_WAIT_TIMEOUT_MILLIS = 1500L
        /**
         * closeAd never finishes before this much time since startTime: a call at 300 ms is
         * re-posted to run 600 ms later.
         */
        private const val MIN_LOGO_DISPLAY_MILLIS = 900L
    }

    private lateinit var binding: ActivityLauncherBinding

    private val adViewModel: AdViewModel by inject()
    private val splashAdManager: SplashAdManager by inject()
    private val adDurationWatcher: AdDurationWatcher by inject()
    private val appInitial: AppInitial by inject()

    private val mainHandler = Handler(Looper.getMainLooper())
    private val closeAdRunnable = Runnable { closeAd() }
    /**
     * Taken when the activity object is built, so the minimum logo time counts from construction,
     * not from onCreate.
     */
    private val startTime = SystemClock.uptimeMillis()
    private lateinit var splashAd: SplashAd

    /**
     * These three flags are read and written on the main thread. They make loading, flow
     * collection and the exit each happen once.
     */
    private var splashLoadStarted = false
    private var splashCollectionStarted = false
    private var splashFinished = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.translucent(this)

        // Registered with enabled set to false, so while it stays disabled it does not consume
        // back presses.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() = Unit
        })
        adDurationWatcher.updateResource(1)
        splashAd = SplashAd()
        binding = ActivityLauncherBinding.inflate(layoutInflater)
        setContentView(binding.root)
        EdgeToEdgeHelper.enable(this, binding.root)
        startLogoAnimation()
        // Users who have not agreed see the dialog first; ad collection and the timeout start only
        // after they accept.
        if (PrivacyManager.isAgree(this)) {
            startAfterPrivacyAgreed()
        } else {
            showPrivacyAgreement()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mainHandler.removeCallbacks(closeAdRunnable)
        // Removing the pending runnable stops a late closeAd from running against a destroyed
        // activity.
        splashAdManager.close()
        splashAd.destroy()
    }

    override fun onPause() {
        super.onPause()
        onPageEnd()
    }

    override fun onResume() {
        super.onResume()
        onPageBegin()
    }

    private fun closeAd() {
        runOnUiThread {
            // Several callers can reach this: the timeout, ad errors, the flow and ad completion.
            // Only the first call that passes the logo check proceeds.
            if (splashFinished) return@runOnUiThread

            val elapsedTime = SystemClock.uptimeMillis() - startTime
            val remainingLogoTime = MIN_LOGO_DISPLAY_MILLIS - elapsedTime
            if (remainingLogoTime > 0) {
                // Any earlier pending timeout is replaced, so only one delayed closeAd stays
                // queued.
                mainHandler.removeCallbacks(closeAdRunnable)
                mainHandler.postDelayed(closeAdRunnable, remainingLogoTime)
                return@runOnUiThread
            }

            // Set before the coroutine starts, so ad callbacks that arrive while waiting on the
            // tab config return early.
            splashFinished = true
            mainHandler.removeCallbacks(closeAdRunnable)
            binding.adContainer.removeAllViews()
            splashAdManager.updateSplashAdShowTime()
            // Tied to the lifecycle: if the activity is destroyed before the await returns,
            // launchMain does not run.
            lifecycleScope.launch {
                appInitial.awaitInitialTabConfigIfNeeded()
                launchMain()
            }
        }
    }

    private fun launchMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
        // Passing 0 and 0 removes the transition animation between the two screens.
        overridePendingTransition(0, 0)
    }

    private fun loadSplashAd(splashAdId: String) {
        splashAd.load(this, splashAdId, object : AdCallback {
            override fun onLoadError(code: Int, message: String?) {
                LOG.d("Splash", "onLoadError with splashId $splashAdId , message $message")
                closeAd()
            }

            override fun onLoadSuccess(ad: Ad) {
                // An ad that finishes loading after the exit has begun is not attached to the
                // container.
                if (splashFinished) return
                LOG.d("Splash", "onLoadSuccess with splashId $splashAdId")
                splashAdManager.updateSplashAdState(SplashAdManager.SplashAdState.LoadSuccess(ad))
                ad.display(binding.adContainer)
            }

            override fun onAdShowFail(code: Int, message: String?) {
                LOG.d("Splash", "onAdShowFail with splashId $splashAdId , message $message")
                closeAd()
            }

            override fun onAdShow(ad: Ad) {
                if (splashFinished) return
                // Cancels the 1500 ms timeout; once the ad is shown, only completion or a failure
                // leads to closeAd.
                mainHandler.removeCallbacks(closeAdRunnable)
                LOG.d("Splash", "onAdShow with splashId $splashAdId")
                splashAdManager.updateSplashAdState(SplashAdManager.SplashAdState.Shown)
                adDurationWatcher.start()
            }

            override fun onAdComplete(ad: Ad) {
                LOG.d("Splash", "onAdComplete with splashId $splashAdId")
                closeAd()
                adDurationWatcher.stop()
            }
        })
    }

    private fun showPrivacyAgreement() {
        PrivacyDialog(this).apply {
            onAccept = {
                PrivacyManager.onUserAgreed(this@LauncherActivity)
                startAfterPrivacyAgreed()
            }
            onDenied = { finish() }
            show()
        }
    }

    private fun startAfterPrivacyAgreed() {
        // Makes repeat calls harmless, for example a second accept from the dialog.
        if (splashCollectionStarted) return
        splashCollectionStarted = true

        /**
         * 超过这个时间仍未展示广告则直接进入首页
         */
        mainHandler.postDelayed(closeAdRunnable, SPLASH_WAIT_TIMEOUT_MILLIS)

        lifecycleScope.launch {
            // Collection runs while the activity is at least CREATED and is cancelled when it is
            // destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                adViewModel.splashIdFlow
                    .distinctUntilChanged()
                    .collectLatest { info ->
                        if (!info.adOpen) {
                            LOG.d("Splash", "ad is close, skip")
                            closeAd()
                            return@collectLatest
                        }

                        val splashAdId = info.splashAdId
                        if (splashAdId.isNullOrEmpty()) {
                            LOG.d("Splash", "splashAdId is null")
                            closeAd()
                            return@collectLatest
                        }

                        // The load starts once, and only after adInit is true. Until then, later
                        // emissions or the timeout decide the outcome.
                        if (info.adInit && !splashLoadStarted) {
                            splashLoadStarted = true
                            loadSplashAd(splashAdId)
                        }
                    }
            }
        }
    }

    /**
     * Fades the logo in from transparent and shrinks it from 1.12 to 1.0 scale over 600 ms. It is
     * posted so the animation starts after the view is laid out.
     */
    private fun startLogoAnimation() {
        val logo = binding.logoImg
        logo.animate().cancel()
        logo.alpha = 0f
        logo.scaleX = 1.12f
        logo.scaleY = 1.12f
        logo.post {
            logo.animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(600)
                .setInterpolator(DecelerateInterpolator())
                .start()
        }
    }

}
