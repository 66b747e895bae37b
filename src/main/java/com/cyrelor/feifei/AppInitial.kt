package com.cyrelor.feifei

import android.app.Application
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig
import com.cyrelor.feifei.ad.SplashAdManager
import com.cyrelor.feifei.duration.AppDurationWatcher
import com.cyrelor.feifei.duration.MovieDurationSyncService
import com.cyrelor.feifei.lifecycle.ProcessLifecycle
import com.cyrelor.repository.datasource.AdDataSource
import com.cyrelor.repository.datasource.AppDataSource
import com.cyrelor.repository.datasource.CurrentUserDataSource
import com.cyrelor.repository.datasource.TabConfigDataSource
import com.cyrelor.repository.repo.ad.AdRepository
import com.cyrelor.repository.repo.movie.MovieRepository
import com.cyrelor.repository.repo.user.UserRepository
import com.cyrelor.utils.LOG
import com.github.gzuliyujiang.oaid.DeviceID
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * App start-up after privacy consent. Each step runs in its own coroutine of the app scope through
 * [SafeLaunchStep], so one failing or long-running step neither stops nor delays the others.
 */
class AppInitial(
    val currentUserDataSource: CurrentUserDataSource,
    private val appLifecycleScope: CoroutineScope,
    private val appDurationWatcher: AppDurationWatcher,
    val splashAdManager: SplashAdManager,
    val adDataSource: AdDataSource,
    val adRepository: AdRepository,
    val appDataSource: AppDataSource,
    val userRepository: UserRepository,
    val movieRepository: MovieRepository,
    private val tabConfigDataSource: TabConfigDataSource,
    val context: Context,
    private val movieDurationSyncService: MovieDurationSyncService,
) {
    companion object {
        private const val TAG = "AppInitial"
    }

    /** Set once initBugly has been tried for the first user id (ConsentStepTwo). */
    @Volatile
    var buglyInitial: Boolean = false

    private val _adInitState = MutableStateFlow(false)

    /** True once the ad SDK has started. */
    val adInitState: StateFlow<Boolean> = _adInitState.asStateFlow()

    /** True once TabConfigStep has finished, whatever its result. */
    val initialTabConfigResolved = MutableStateFlow(false)

    private val exceptionHandler = AppInitialExceptionHandler()

    private fun launchStep(step: String, block: suspend CoroutineScope.() -> Unit) {
        appLifecycleScope.launch(exceptionHandler) {
            SafeLaunchStep(step, block).run(this)
        }
    }

    fun initAfterPrivacyConsent(app: Application) {
        LOG.d(TAG, "initAfterPrivacyConsent")
        launchStep("consent step one") { ConsentStepOne("consent step one", this@AppInitial, app)() }
        launchStep("consent step two") { ConsentStepTwo("consent step two", this@AppInitial)() }
        launchStep("init ad app id") { initAdAppId("init ad app id", this@AppInitial, app) }
        launchStep("init splash ad") { initSplashAd("init splash ad", this@AppInitial) }
        launchStep("update paid") { updatePaid("update paid", this@AppInitial) }
        launchStep("load ad config") { loadAdConfig("load ad config", this@AppInitial) }
        launchStep("tab config") { TabConfigStep("tab config", this@AppInitial).load() }
        launchStep("function switch") { FunctionSwitchStep("function switch", this@AppInitial).load() }
        launchStep("bind jpush id") { JPushIdBinder(context, this@AppInitial).bindJPushId() }

        ProcessLifecycle.withOwner { owner ->
            owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    appDurationWatcher.start()
                }

                override fun onStop(owner: LifecycleOwner) {
                    appDurationWatcher.stop("background")
                }
            })
            // Adding an observer twice is a no-op, so this is safe if the service added itself.
            owner.lifecycle.addObserver(movieDurationSyncService)
        }
    }

    /** Logs when the token is empty, for as long as the app scope lives (MainViewModel). */
    fun observeToken() {
        launchStep("observe token") { ObserveTokenStep("observe token", this@AppInitial)() }
    }

    /** Returns at once when a tab config is stored, else waits for TabConfigStep. */
    suspend fun awaitInitialTabConfigIfNeeded() {
        if (tabConfigDataSource.hasStoredTabConfig().first()) return
        InitialTabConfigAwaiter(this).awaitTabConfig()
    }

    /** Reads the OAID from the OAID SDK and stores it; null if it could not be read. */
    suspend fun getOaid(ctx: Context): String? {
        val oaid = suspendCoroutine<String?> { continuation ->
            DeviceID.getOAID(ctx, OaidCallback(continuation))
        }
        LOG.d(TAG, "getOaid $oaid")
        if (!oaid.isNullOrEmpty()) {
            appDataSource.updateOaid(oaid)
        }
        return oaid
    }

    /** No crash-reporting SDK in this build: only the user id is logged. */
    fun initBugly(userId: Int) {
        LOG.d(TAG, "initBugly userId $userId (no crash reporting SDK)")
    }

    /** Starts the ad SDK without letting it read the OAID; adInitState turns true on success. */
    fun initAd(app: Application, appId: String) {
        if (_adInitState.value) return
        val config = TTAdConfig.Builder()
            .appId(appId)
            .useMediation(true)
            .debug(false)
            .customController(object : TTCustomController() {
                override fun getMediationPrivacyConfig(): MediationPrivacyConfig =
                    NoOaidMediationPrivacyConfig()
            })
            .build()
        TTAdSdk.init(app, config)
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                LOG.d(TAG, "TTAdSdk start success")
                _adInitState.value = true
            }

            override fun fail(code: Int, msg: String?) {
                LOG.e(TAG, "TTAdSdk start failed code $code, msg $msg")
            }
        })
    }
}
