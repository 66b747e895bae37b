package com.cyrelor.feifei.jobs

import android.os.Looper
import com.cyrelor.feifei.AppHost
import com.cyrelor.repository.datasource.AdDataSource
import com.cyrelor.repository.datasource.AppDataSource
import com.cyrelor.repository.network.api.model.ad.AdConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Issue 11 (e): back in the foreground after 10 minutes or more, the hot-start splash shows; after a shorter time it
 * does not. The stand-in server's ad config names no splash id, so the test stores one as that config would.
 */
@RunWith(RobolectricTestRunner::class)
class HotStartSplashTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    /** The app's clock is the wall clock here, so the time away is put into the stored time of the last splash. */
    private fun awayFor(minutes: Long): String? {
        host.toBackground()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val shownAt = runBlocking { GlobalContext.get().get<AppDataSource>().getSplashAdShowTime() }!!
        runBlocking { GlobalContext.get().get<AppDataSource>().updateSplashAdShowTime(shownAt - minutes * 60_000) }
        host.toForeground()
        return host.current?.javaClass?.simpleName
    }

    @Test
    fun hotStartShowsSplashAfterTenMinutes() {
        host.startProcessLifecycle()
        host.server.state.adSwitch = 1
        host.startToMain()
        runBlocking {
            GlobalContext.get().get<AdDataSource>().updateAdConfig(
                AdConfig("app-1", "splash-1", null, null, null, null, null, null, false, null, 1)
            )
        }
        assertEquals("MainActivity", awayFor(5))
        assertEquals("HotSplashAdLauncherActivity", awayFor(11))
        host.settle(2000)
        assertEquals("MainActivity", host.current?.javaClass?.simpleName)
    }
}
