package com.cyrelor.feifei.jobs

import com.cyrelor.feifei.AppHost
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * With ads on, the launch's splash ad reports its load and show (stat/adv/trace, one request id);
 * switching channels reports a click event with the channel's name (stat/click/event).
 */
@RunWith(RobolectricTestRunner::class)
class ClickAndAdEventsTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    private fun bodies(path: String) = synchronized(host.server.state) {
        host.server.state.telemetry.filter { it.path == path }.map { it.body }
    }

    @Test
    fun clicksAndAdEventsReachTheServer() {
        host.server.state.adSwitch = 1
        host.startToMain()
        host.until("the splash ad's load and show") {
            val splash = bodies("stat/adv/trace").filter { "\"ad_position\":\"splash\"" in it }
            val id = { e: String -> splash.filter { "\"ad_event\":\"$e\"" in it }.map { Regex("\"request_id\":\"([^\"]+)\"").find(it)!!.groupValues[1] } }
            id("load").intersect(id("show").toSet()).isNotEmpty()
        }

        host.click("button_movie_series")
        host.swipe("view_pager_content")
        val channel = host.server.state.bannerTabs[1].tabName
        host.until("a click event naming $channel") { bodies("stat/click/event").any { channel in it } }
    }
}
