/*
 * Shows a splash ad full-screen and finishes itself when the ad completes, fails, or does not
 * appear within 1.5 seconds. onCreate posts that timeout, then collects the view model's splash
 * info flow. It loads the ad once, and only when privacy is agreed, ads are on, the id is
 * non-empty and adInit is true. Load and show callbacks update the splash ad manager's state and
 * cancel the timeout. closeAd, guarded by splashFinished, is the exit for every callback and
 * rejected flow value.
 */
package com.cyrelor.feifei.ui.launcher

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.cyrelor.feifei.ad.Ad
import com.cyrelor.feifei.ad.AdCallback
import com.cyrelor.feifei.ad.AdViewModel
import com.cyrelor.feifei.ad.SplashAd
import com.cyrelor.feifei.ad.SplashAdManager
import com.cyrelor.feifei.common.adaptive.EdgeToEdgeHelper
import com.cyrelor.feifei.databinding.ActivityLauncherBinding
import com.cyrelor.feifei.duration.AdDurationWatcher
import com.cyrelor.feifei.privacy.PrivacyManager
import com.cyrelor.feifei.utils.onPageBegin
import com.cyrelor.feifei.utils.onPageEnd
import com.cyrelor.utils.LOG
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.qmuiteam.qmui.util.QMUIStatusBarHelper as StatusBarHelper

class HotSplashAdLauncherActivity : AppCompatActivity(), KoinComponent {
    companion object {
        /**
         * If onAdShow has not run by then, closeAdRunnable finishes the activity.
         */
        private const val SPLASH_WAIT_TIMEOUT_MILLIS = 1_500L

        fun launch(context: Context) {
            val intent = Intent(context, HotSplashAdLauncherActivity::class.java)
            // Starting an activity from a context that is not an Activity requires the new-task
            // flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityLauncherBinding
    private val adViewModel: AdViewModel by inject()
    private val splashAdManager: SplashAdManager by inject()
    private val adDurationWatcher: AdDurationWatcher by inject()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Set by the first qualifying emission, so later emissions with adInit true never start a
     * second load.
     */
    private var splashLoadStarted = false
    /**
     * Once true, closeAd and the load and show callbacks return early, so late callbacks do
     * nothing.
     */
    private var splashFinished = false

    private lateinit var splashAd: SplashAd

    private fun closeAd() {
        // The check and set both run on the main thread whatever thread calls closeAd. So only the
        // first call clears the container, records the show time and finishes.
        runOnUiThread {
            if (splashFinished) {
                return@runOnUiThread
            }
            splashFinished = true
            mainHandler.removeCallbacks(closeAdRunnable)
            binding.adContainer.removeAllViews()
            splashAdManager.updateSplashAdShowTime()
            finish()
        }
    }

    private val closeAdRunnable = Runnable {
        closeAd()
    }

    private fun loadSplashAd(splashAdId: String) {
        splashAd.load(this, splashAdId, object : AdCallback {
            override fun onAdComplete(ad: Ad) {
                LOG.d("HotSplash", "onAdComplete with splashId $splashAdId")
                closeAd()
                adDurationWatcher.stop()
            }

            override fun onAdShow(ad: Ad) {
                if (splashFinished) {
                    return
                }
                // Cancelling here lets a shown ad run past the 1.5 s timeout, and onAdComplete
                // then closes it.
                mainHandler.removeCallbacks(closeAdRunnable)
                LOG.d("HotSplash", "onAdShow with splashId $splashAdId")
                adDurationWatcher.start()
                splashAdManager.updateSplashAdState(SplashAdManager.SplashAdState.Shown)
            }

            override fun onAdShowFail(code: Int, message: String?) {
                LOG.d("Splash", "onAdShowFail with splashId $splashAdId , message $message")
                closeAd()
            }

            override fun onLoadError(code: Int, message: String?) {
                LOG.d("HotSplash", "onLoadError with splashId $splashAdId , message $message")
                closeAd()
            }

            override fun onLoadSuccess(ad: Ad) {
                if (splashFinished) {
                    return
                }
                LOG.d("HotSplash", "onLoadSuccess with splashId $splashAdId")
                splashAdManager.updateSplashAdState(SplashAdManager.SplashAdState.LoadSuccess(ad))
                // This is reached only if the splash has not already closed, so an ad loaded after
                // the timeout is never attached.
                ad.display(binding.adContainer)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StatusBarHelper.translucent(this)

        onBackPressedDispatcher.addCallback(
            object : OnBackPressedCallback(false) {
                override fun handleOnBackPressed() {
                }
            })

        adDurationWatcher.updateResource(1)

        // This is assigned before the privacy check because onDestroy calls splashAd.destroy()
        // even after the early finish, and an unset lateinit would throw.
        splashAd = SplashAd()

        binding = ActivityLauncherBinding.inflate(layoutInflater)
        setContentView(binding.root)

        EdgeToEdgeHelper.enable(this, binding.root)

        // Returning here skips the timeout and the flow collection, so nothing else starts.
        if (!PrivacyManager.isAgree(this)) {
            finish()
            return
        }

        // Close the splash if no ad is shown within the timeout
        mainHandler.postDelayed(closeAdRunnable, SPLASH_WAIT_TIMEOUT_MILLIS)

        lifecycleScope.launch {
            // Collection continues while paused or stopped and is cancelled only when the
            // lifecycle drops below CREATED.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                adViewModel.splashIdFlow
                    .distinctUntilChanged()
                    .collectLatest { info ->
                        if (!info.privacyAgree) {
                            LOG.d("HotSplash", "privacy is not agree, skip.")
                            closeAd()
                            return@collectLatest
                        }

                        if (!info.adOpen) {
                            LOG.d("HotSplash", "ad is close, skip")
                            closeAd()
                            return@collectLatest
                        }

                        val splashAdId = info.splashAdId
                        if (splashAdId.isNullOrEmpty()) {
                            LOG.d("HotSplash", "splashAdId is null")
                            closeAd()
                            return@collectLatest
                        }

                        // When adInit is false, nothing happens, and either the timeout or a later
                        // emission decides the outcome.
                        if (info.adInit && !splashLoadStarted) {
                            splashLoadStarted = true
                            loadSplashAd(splashAdId)
                        }
                    }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a still-pending timeout when the activity is destroyed before closeAd ran.
        mainHandler.removeCallbacks(closeAdRunnable)
        splashAdManager.close()
        splashAd.destroy()
    }

    override fun onPause() {
        super.onPause()
        // onPageEnd and onPageBegin bracket each visible period of this page.
        onPageEnd()
    }

    override fun onResume() {
        super.onResume()
        onPageBegin()
    }
}
