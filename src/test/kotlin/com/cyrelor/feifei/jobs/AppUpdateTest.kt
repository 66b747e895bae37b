package com.cyrelor.feifei.jobs

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import com.cyrelor.feifei.AppHost
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.State
import java.io.File
import java.net.URL

/**
 * 检查更新 in Settings says 暂无更新 while the server has nothing newer; with a forced update the
 * dialog has no cancel, the package is downloaded into the app's files and handed to the installer by FileProvider.
 */
@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun forcedUpdateDownloadsAndInstalls() {
        host.startToMain()
        host.click("button_profile")
        host.click("btn_settings")
        val before = AccountSteps.tips().size   // the answer's tip is read whether or not it is still up
        host.clickText("检查更新", settleAfter = false)
        host.until("暂无更新") { AccountSteps.tips().drop(before).any { "暂无更新" in it } }
        host.settle()

        host.server.state.latestVersion = State.VersionInfo(2, "1.1.0", "新版本", true)
        host.clickText("检查更新")
        assertEquals(View.GONE, host.view("btn_cancel").visibility)
        assertTrue((host.view("text_content") as TextView).text.endsWith("\n\n新版本"))
        val accept = host.view("btn_accept")
        accept.performClick()
        val app = RuntimeEnvironment.getApplication()
        val apk = File(app.filesDir, "app.apk")
        val served = URL(host.server.baseUrl() + "/media/app.apk").readBytes()
        repeat(20) { if (!(apk.isFile && apk.length() == served.size.toLong())) host.settle(250) }
        assertArrayEquals(served, apk.readBytes())
        host.settle()

        // The dialog now offers to install the downloaded file again; the installer is asked with a content uri.
        accept.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals(FileProvider.getUriForFile(app, "com.damao.services.fileprovider", apk), install.data)
    }
}
