package com.cyrelor.feifei.jobs

import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.privacy.PrivacyManager
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Refusing the privacy dialog closes the app and stores nothing, so the next launch asks again;
 * accepting then opens the main tabs named as the server's home/tab names them (here one tab renamed).
 */
@RunWith(RobolectricTestRunner::class)
class PrivacyRefusalTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun refusalClosesTheAppAndAsksAgain() {
        host.launch(Class.forName(AppHost.LAUNCHER).asSubclass(android.app.Activity::class.java))
        host.click("btn_cancel")
        assertNull("the app is closed", host.current)
        assertFalse(PrivacyManager.isAgree(RuntimeEnvironment.getApplication()))
        assertEquals(0, host.server.state.telemetryCount("home/activeApp"))

        (host.server.state.homeTabs[2] as JsonObject).addProperty("tab", "影视")
        host.startToMain()
        assertTrue(PrivacyManager.isAgree(RuntimeEnvironment.getApplication()))
        val texts = host.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("首页", "短剧", "影视")) && "剧集" !in texts)
    }
}
