package com.cyrelor.feifei.jobs

import android.app.Activity
import com.cyrelor.feifei.AppHost
import com.cyrelor.repository.datasource.AdDataSource
import com.cyrelor.repository.network.api.model.ad.AdConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * Issue 18 (2): switching channels reports a click event with the channel's name (stat/click/event); a splash ad
 * reports its events (stat/adv/trace). The stand-in server's ad config names no ad ids, so the test stores them as
 * that config would, then launches again.
 */
@RunWith(RobolectricTestRunner::class)
class ClickAndAdEventsTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun clicksAndAdEventsReachTheServer() {
        host.server.state.adSwitch = 1
        host.startToMain()
        host.click("button_movie_series")
        host.swipe("view_pager_content")
        val channel = host.server.state.bannerTabs[1].tabName
        val clicks = host.server.state.telemetry.filter { it.path == "stat/click/event" }
        assertTrue(clicks.toString(), clicks.any { channel in it.body })

        assertEquals(0, host.server.state.telemetryCount("stat/adv/trace"))
        runBlocking {
            GlobalContext.get().get<AdDataSource>().updateAdConfig(
                AdConfig("app-1", "splash-1", null, null, null, null, null, null, false, null, 1)
            )
        }
        host.current!!.finish()
        host.launch(Class.forName(AppHost.LAUNCHER).asSubclass(Activity::class.java))
        host.settle(3000)
        assertTrue(host.server.state.telemetryCounts.toString(), host.server.state.telemetryCount("stat/adv/trace") >= 2)
    }
}
