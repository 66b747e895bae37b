package com.cyrelor.feifei.jobs

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.AppInitial
import com.cyrelor.feifei.ad.SplashAdManager
import com.cyrelor.repository.datasource.AdDataSource
import com.cyrelor.repository.datasource.AppDataSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * Back in the foreground after 10 minutes or more, the hot-start splash shows; after a shorter time it
 * does not. With ads switched on, the stand-in server's ad config names a splash id.
 */
@RunWith(RobolectricTestRunner::class)
class HotStartSplashTest {

    private val host = AppHost()
    private val appData get() = GlobalContext.get().get<AppDataSource>()
    private fun shownAt() = runBlocking { appData.getSplashAdShowTime() }

    private val splashAds get() = GlobalContext.get().get<SplashAdManager>()

    @After
    fun tearDown() = host.close()

    /** The app's clock is the wall clock here, so the time away is put into the stored time of the last splash. */
    private fun awayFor(minutes: Long): Long {
        host.toBackground()
        host.until("app in background") {
            ProcessLifecycleOwner.get().lifecycle.currentState == Lifecycle.State.CREATED
        }
        val away = shownAt()!! - minutes * 60_000
        runBlocking { appData.updateSplashAdShowTime(away) }
        host.toForeground()
        return away
    }

    @Test
    fun hotStartShowsSplashAfterTenMinutes() {
        host.startProcessLifecycle()
        host.server.state.adSwitch = 1
        host.startToMain()
        host.until("splash id stored and ads started") {
            runBlocking { GlobalContext.get().get<AdDataSource>().getSplashAdId().first() } == "stand-in-open" &&
                GlobalContext.get().get<AppInitial>().adInitState.value
        }
        host.until("cold splash time stored") { shownAt() != null }
        host.until("cold splash closed, main shown") {
            splashAds.adState.value == SplashAdManager.SplashAdState.Closed && host.current?.javaClass?.simpleName == "MainActivity"
        }

        val shortAway = awayFor(5)
        host.settle(1000)
        assertEquals("MainActivity", host.current?.javaClass?.simpleName)
        assertEquals(shortAway, shownAt())   // no splash, so its time stays

        val longAway = awayFor(11)
        host.until("hot splash") { host.current?.javaClass?.simpleName == "HotSplashAdLauncherActivity" }
        host.until("back on the main screen") { host.current?.javaClass?.simpleName == "MainActivity" }
        host.until("splash time recorded") { shownAt()!! > longAway }
        assertTrue(System.currentTimeMillis() - shownAt()!! < 60_000)
    }
}
