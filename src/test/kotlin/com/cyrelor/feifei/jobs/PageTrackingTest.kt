/*
 * Opens settings from the profile tab and goes back, counting the server's page-start and page-end
 * records whose body names 设置页面, so each transition must add exactly one of its kind.
 */
package com.cyrelor.feifei.jobs

import com.cyrelor.feifei.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A screen's resume and pause (BaseActivity) report stat/page/start and stat/page/end with its name. */
@RunWith(RobolectricTestRunner::class)
class PageTrackingTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    private fun pages(path: String) = host.server.state.telemetry.filter { it.path == path && "设置页面" in it.body }

    @Test
    fun settingsScreenIsTracked() {
        host.startToMain()
        host.click("button_profile")
        // Zero before the click shows the profile tab's own reports do not name settings.
        assertEquals(0, pages("stat/page/start").size)
        host.click("btn_settings")
        assertEquals("SettingsActivity", host.current?.javaClass?.simpleName)
        assertEquals(1, pages("stat/page/start").size)
        assertEquals(0, pages("stat/page/end").size)
        host.back()
        assertEquals("MainActivity", host.current?.javaClass?.simpleName)
        assertEquals(1, pages("stat/page/end").size)
        // The profile tab shown before settings is reported too, under 我的.
        assertTrue(host.server.state.telemetry.any { it.path == "stat/page/start" && "我的" in it.body })
    }
}
