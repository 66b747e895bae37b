/*
 * Decides whether to show a splash ad each time the app process comes to the foreground, and
 * publishes the ad's progress as a state flow. Activity lifecycle callbacks keep a weak reference
 * to the most recently started or resumed activity. Process lifecycle onStart then runs the checks
 * and either marks the state Closed or starts loading. Both init() and registerActivityCallbacks()
 * must be called, or no foreground events or current activity reach this class.
 */
package com.cyrelor.feifei.ad

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.cyrelor.feifei.ui.launcher.HotSplashAdLauncherActivity
import com.cyrelor.repository.datasource.AdDataSource
import com.cyrelor.repository.datasource.AppDataSource
import com.cyrelor.repository.datasource.CurrentUserDataSource
import com.cyrelor.utils.LOG
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

/**
 * 广告管理
 * 开屏广告流程：
 * 1、热启动时，距上次展示开屏广告需要至少10分钟的间隔，冷启动不限制时间间隔
 * 2、热启动时，启动界面变为我们自己的Splash 界面。然后去加载广告
 */
class SplashAdManager(
    private val appDataSource: AppDataSource,
    private val adDataSource: AdDataSource,
    private val currentUserDataSource: CurrentUserDataSource,
    private val appLifecycleScope: CoroutineScope,
) : Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver, KoinComponent {

    /**
     * Weak, so the manager never keeps an activity alive. It is replaced on start and resume, and
     * cleared only when that same activity is destroyed.
     */
    private var currentActivityRef = WeakReference<Activity>(null)

    private val _splashAdStateFlow = MutableStateFlow<SplashAdState>(SplashAdState.Idle)

    val adState = _splashAdStateFlow.asStateFlow()

    /**
     * Activities marked IColdSplash skip the interval check. A missing stored time counts as 0, so
     * the check passes. Example: shown at 1_000_000 and now 1_300_000 gives 300_000 ms, under
     * 600_000, so false.
     */
    private suspend fun canSplashAdShow(activity: Activity): Boolean {
        if (activity is IColdSplash) {
            return true
        }
        val splashAdShowTimeMillis = appDataSource.getSplashAdShowTime() ?: 0L
        val spanTime = System.currentTimeMillis() - splashAdShowTimeMillis
        // At least 10 minutes since the last splash ad
        return spanTime >= 600_000L
    }

    /**
     * False when no activity is tracked.
     */
    private fun isColdLaunch(): Boolean =
        currentActivityRef.get()?.let { it is IColdSplash } ?: false


    /**
     * Sets Loading first so a repeated startSplashAd is skipped. On a cold launch only the state
     * changes. On a hot launch the splash activity is started from this activity.
     */
    private fun Activity.loadSplashAd() {
        _splashAdStateFlow.value = SplashAdState.Loading
        val coldLaunch = isColdLaunch()
        LOG.d(
            "FeifeiAd",
            "SplashAdManager start to loadSplashAd , coldLaunch $coldLaunch , from activity ${this::class.java.name}"
        )
        if (!coldLaunch) {
            HotSplashAdLauncherActivity.launch(this)
        }
    }

    /**
     * Only Loading and Shown block a new attempt; Idle, LoadSuccess and Closed go ahead.
     */
    private fun startSplashAd() {
        if (_splashAdStateFlow.value == SplashAdState.Loading) {
            LOG.d("FeifeiAd", "Splash is loading , skip load.")
            return
        }
        if (_splashAdStateFlow.value == SplashAdState.Shown) {
            LOG.d("FeifeiAd", "Splash is showing , skip load.")
            return
        }

        appLifecycleScope.launch {
            // Each failed check ends in Closed, so the next foreground event can try again.
            val activity = currentActivityRef.get() ?: run {
                close()
                return@launch
            }
            if (!canSplashAdShow(activity)) {
                close()
                return@launch
            }
            // Uses only the first value the flow emits. A null or empty id means there is no ad to
            // load.
            val adId = adDataSource.getSplashAdId().firstOrNull()
            if (adId.isNullOrEmpty()) {
                close()
                return@launch
            }
            activity.loadSplashAd()
        }
    }

    fun init() {
        LOG.d("FeifeiAd", "SplashAdManager init.")
        // Start to observe app life cycle events
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
    ) {
        // Clears any earlier Loading or Shown state, so a cold launch is not skipped by
        // startSplashAd.
        if (activity is IColdSplash) {
            LOG.d("FeifeiAd", "code splash launch, set splashAdState to Idle")
            _splashAdStateFlow.value = SplashAdState.Idle
        }
        LOG.d("FeifeiAd", "onActivityCreated ${activity::class.java.name}")
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivityRef = WeakReference(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivityRef = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle,
    ) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        // Compared by identity, so destroying an older activity leaves a newer reference in place.
        if (currentActivityRef.get() === activity) {
            currentActivityRef.clear()
        }
    }

    fun registerActivityCallbacks(app: Application) {
        app.registerActivityLifecycleCallbacks(this)
    }

    fun updateSplashAdShowTime() {
        // Runs asynchronously. canSplashAdShow reads this time later to enforce the interval.
        appLifecycleScope.launch {
            appDataSource.updateSplashAdShowTime(System.currentTimeMillis())
        }
    }

    fun updateSplashAdState(newState: SplashAdState) {
        _splashAdStateFlow.value = newState
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Called when the process as a whole moves to started, not for each activity.
        startSplashAd()
    }


    fun close() {
        // Closed does not block later attempts, unlike Loading and Shown.
        _splashAdStateFlow.value = SplashAdState.Closed
    }

    /**
     * Null if no activity is tracked or the activity has been garbage collected.
     */
    fun getTopActivity(): Activity? = currentActivityRef.get()

    sealed interface SplashAdState {
        object Idle : SplashAdState
        object Loading : SplashAdState
        data class LoadSuccess(val ad: Ad) : SplashAdState
        object Shown : SplashAdState
        object Closed : SplashAdState
    }
}
