package com.cyrelor.feifei.jobs

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.ui.redpacket.RedPacketActivity
import com.cyrelor.feifei.ui.redpacket.RedPacketH5Activity
import com.cyrelor.feifei.views.JSBridgeImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The red-packet screen loads the backend's red-packet page and gives it the app's bridge; the page's
 * calls (toast, open a web page, the wallet behind the login gate, the main tabs, close) are made here as the page
 * makes them, since no JavaScript runs under Robolectric. The native red-packet screen wants its rules accepted.
 */
@RunWith(RobolectricTestRunner::class)
class RedPacketTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    private fun webViewIn(v: View): WebView? = v as? WebView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webViewIn(g.getChildAt(it)) } }

    private fun top() = host.current!!.javaClass.simpleName

    @Test
    fun redPacketPageUsesTheAppBridge() {
        host.startToMain()
        val page = host.launch(RedPacketH5Activity::class.java)
        val web = shadowOf(webViewIn(page.window.decorView)!!)
        val origin = host.server.baseUrl()
        assertEquals("$origin/h5/index.html?type=red-packet", web.lastLoadedUrl)
        val bridge = web.getJavascriptInterface("AndroidJSBridge") as JSBridgeImpl

        bridge.showToast("已领取")
        host.settle()
        assertEquals("已领取", ShadowToast.getTextOfLatestToast())
        bridge.navigate("Web", """{"url":"$origin/h5/index.html?type=sign","title":"每日签到"}""")
        host.settle()
        assertEquals("FeifeiBrowserActivity", top())
        host.current!!.finish()
        host.settle()
        bridge.navigate("Wallet", "{}")   // a guest meets the login gate
        host.settle()
        assertEquals("LoginV2Activity", top())
        host.current!!.finish()
        host.settle()
        bridge.navigate("Main", """{"tabType":"short_video"}""")
        host.settle()
        assertEquals("MainActivity", top())
        bridge.close()
        host.settle()
        assertTrue(page.isFinishing)

        host.launch(RedPacketActivity::class.java)
        host.settle(1000)
        host.click("btn_reward")
        assertTrue(AccountSteps.tips().toString(), AccountSteps.tips().last().contains("请先阅读并同意《活动规则》"))
    }
}
