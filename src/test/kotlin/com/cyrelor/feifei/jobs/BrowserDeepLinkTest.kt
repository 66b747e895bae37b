/*
 * Drives FeifeiBrowserActivity with a hand-built tap. The request goes to the WebView's client, as
 * a click would send it. The test then reads the next started intent and the shadow WebView's last
 * loaded URL to tell whether a link was handed on, ignored or opened in a new browser page.
 */
package com.cyrelor.feifei.jobs

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.deeplink.DeepLinkIntents
import com.cyrelor.feifei.ui.FeifeiBrowserActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The in-app browser opens a page with its title; a feifei: link tapped in it is handed on as a
 * deep link (not loaded), a web link opens a further browser page, and an empty link is ignored.
 */
@RunWith(RobolectricTestRunner::class)
class BrowserDeepLinkTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    /**
     * Keeps the WebView among the views that allViews gives for the current window; single()
     * throws unless exactly one is found.
     */
    private fun webView() = allViews(host.current!!.window.decorView).filterIsInstance<WebView>().single()

    /**
     * A main-frame GET with a user gesture and no redirect, the shape a tapped link takes.
     */
    private fun tap(link: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(link)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun browserOpensPagesAndFollowsLinks() {
        val main = host.startToMain()
        val page = host.server.baseUrl() + "/h5/sign.html"
        FeifeiBrowserActivity.launch(main, page, "活动页")
        host.settle()
        assertEquals("FeifeiBrowserActivity", host.current!!.javaClass.simpleName)
        assertEquals("活动页", host.topBarTitle("layout_top_bar"))
        assertEquals(page, shadowOf(webView()).lastLoadedUrl)

        val app = shadowOf(RuntimeEnvironment.getApplication())
        val deepLink = DeepLinkIntents.DEEP_LINK_BASE_URL + "/wallet"
        val browser = host.current!!
        // True means the client took the URL itself: the checks below show it started a VIEW
        // intent for the deep link while the page stayed loaded.
        assertTrue(shadowOf(webView()).webViewClient.shouldOverrideUrlLoading(webView(), tap(deepLink)))
        shadowOf(Looper.getMainLooper()).idle()
        val handedOn = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, handedOn.action)
        assertEquals(deepLink, handedOn.dataString)
        assertEquals(page, shadowOf(webView()).lastLoadedUrl)

        // The empty link must start nothing, so the started-activity queue stays empty.
        DeepLinkIntents.launchDeepLink(browser, "")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(app.nextStartedActivity)

        val next = host.server.baseUrl() + "/h5/red-packet.html"
        DeepLinkIntents.launchDeepLink(browser, next)
        host.settle()
        assertTrue(host.current !== browser)
        assertEquals(next, shadowOf(webView()).lastLoadedUrl)
    }
}
