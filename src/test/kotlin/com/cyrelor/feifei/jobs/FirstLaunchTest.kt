package com.cyrelor.feifei.jobs

import com.cyrelor.feifei.AppHost
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The first launch asks for consent, then opens the main tabs with the server's tab config. */
@RunWith(RobolectricTestRunner::class)
class FirstLaunchTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun consentOpensMainWithServerTabs() {
        host.startToMain()
        val texts = host.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("首页", "短剧", "剧集", "我的")))
        assertTrue(host.server.state.telemetryCount("home/activeApp") >= 1)
    }
}
