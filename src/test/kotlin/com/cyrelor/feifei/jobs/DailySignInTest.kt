package com.cyrelor.feifei.jobs

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.ui.main.MainActivity
import com.cyrelor.feifei.ui.sign.SignH5Activity
import com.cyrelor.feifei.views.JSBridgeImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

/**
 * The first start of the day opens the backend's sign-in page and claims the login reward from the
 * server; opening the main screen again the same day does neither.
 */
@RunWith(RobolectricTestRunner::class)
class DailySignInTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    private fun webViewIn(v: View): WebView? = v as? WebView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webViewIn(g.getChildAt(it)) } }

    @Test
    fun signPageOnceADayAndRewardClaimed() {
        host.startToMain()   // closes the sign-in page the main screen opened
        val state = host.server.state
        val guest = state.users.values.single { it.guest }
        assertEquals(LocalDate.now().toString(), guest.loginRewardDay)
        assertEquals(state.loginReward, guest.coins)

        val sign = host.launch(SignH5Activity::class.java)
        val web = shadowOf(webViewIn(sign.window.decorView)!!)
        assertEquals(host.server.baseUrl() + "/h5/index.html?type=sign", web.lastLoadedUrl)
        (web.getJavascriptInterface("AndroidJSBridge") as JSBridgeImpl).close()
        host.settle()
        assertTrue(sign.isFinishing)

        host.launch(MainActivity::class.java)
        host.settle(1000)
        assertEquals("MainActivity", host.current!!.javaClass.simpleName)
        assertEquals(state.loginReward, guest.coins)
    }
}
