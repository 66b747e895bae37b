/*
 * Drives the settings screen end to end through AppHost: it starts the main screen, logs in, goes
 * through the profile to settings, then clicks each entry by its visible text. It checks which
 * activity is on top by its simple class name, and calls closeTop so settings is current again
 * before the next entry. The agreement pages and contact-us are all checked with
 * assertBrowserLoadsItsPage. That helper compares the browser intent's url and title extras with
 * the top bar and the single WebView's last loaded URL.
 */
package com.cyrelor.feifei.jobs

import android.webkit.WebView
import com.cyrelor.feifei.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Settings opens the account center, teen mode, the agreement pages in the in-app browser and about. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    /**
     * Fails with a null-pointer error when no activity is current, and compares only simple names,
     * so equal names in other packages would match.
     */
    private fun screen() = host.current!!.javaClass.simpleName

    /**
     * Finishes the top activity and settles, so the next clickText searches the settings screen
     * underneath.
     */
    private fun closeTop() {
        host.current!!.finish()
        host.settle()
    }

    /** The in-app browser is on top, showing its title and loading the page it was given. */
    private fun assertBrowserLoadsItsPage() {
        assertEquals("FeifeiBrowserActivity", screen())
        val browser = host.current!!
        // The url extra must be present, or the test fails here; the assertTrue message is the url
        // itself, so a failure prints it.
        val url = browser.intent.getStringExtra("url")!!
        assertTrue(url, url.startsWith("https://"))
        assertEquals(browser.intent.getStringExtra("title"), host.topBarTitle("layout_top_bar"))
        // single() fails unless the browser's view tree holds exactly one WebView.
        val webView = allViews(browser.window.decorView).filterIsInstance<WebView>().single()
        // Robolectric's shadow records the URL of the last loadUrl call.
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun settingsEntriesOpenTheirScreens() {
        host.startToMain()
        host.loginPhone("13800001618")
        host.click("button_profile")
        host.click("btn_settings")
        assertEquals("SettingsActivity", screen())

        for ((item, target) in listOf("账号中心" to "AccountSettingActivity", "未成年人保护" to "YoungModeActivity")) {
            host.clickText(item)
            // The entry text is the assertion message, so a failure names the entry that opened
            // the wrong screen.
            assertEquals(item, target, screen())
            closeTop()
        }
        for (page in listOf("用户协议", "隐私政策", "儿童隐私政策", "个人信息收集清单", "第三方共享信息清单", "授权政策", "社会用户公约")) {
            host.clickText(page)
            assertBrowserLoadsItsPage()
            closeTop()
        }

        host.clickText("关于我们")
        assertEquals("AboutUsActivity", screen())
        // On failure the message lists every text on screen.
        assertTrue(host.texts().toString(), "1.0.0版" in host.texts())
        host.click("item_contact_us")
        assertBrowserLoadsItsPage()
    }
}
