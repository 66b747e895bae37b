/*
 * Repeats the reward-ad path of the short-drama tab with teen mode turned on first. It launches
 * the launcher activity, accepts the privacy dialog, waits for the teen-mode dialog, sets a
 * password and confirms the stored flag through AppDataSource from Koin. After the reward is
 * reported, the test checks that no dialog is left.
 */
package com.cyrelor.feifei.jobs

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.cyrelor.feifei.AppHost
import com.cyrelor.repository.datasource.AppDataSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The tab's other branch: in teen mode the reward ad still plays, but no buy-VIP dialog follows it. */
@RunWith(RobolectricTestRunner::class)
class ShortDramaTeenModeTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    private fun pager() = ShortsSteps.shortDramaPager(host)

    @Test
    fun noBuyVipDialogInTeenMode() {
        host.server.state.adSwitch = 1
        ShortsSteps.shortDramaTab(host)
        host.launch(Class.forName(AppHost.LAUNCHER).asSubclass(Activity::class.java))
        host.click("btn_accept")
        // Settles up to ten times until a dialog with icon_young_mode is up; if it never shows,
        // the following click fails.
        repeat(10) { if (host.dialog?.let { host.has("icon_young_mode") } != true) host.settle() }
        host.click("btn_accept")                                          // teen mode on, with a password
        // single() requires exactly one EditText in the dialog.
        allViews(host.dialog!!.window!!.decorView).filterIsInstance<EditText>().single().setText("2468")
        host.clickText("开启青少年模式")
        // Reads the first value of the teen-mode flow, so the test goes on only once the setting
        // is stored.
        assertEquals(true, runBlocking { GlobalContext.get().get<AppDataSource>().youngMode().first() })
        host.putAwayPrompts()

        // More than one item is needed, because the pager is moved to position 1 next.
        host.until("the dramas") { pager().adapter!!.itemCount > 1 }
        pager().currentItem = 1
        host.until("the reward ad") { host.texts().any { it.startsWith("激励视频") } }
        repeat(16) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        host.clickText("×", host.viewWithText(host.texts().first { it.startsWith("激励视频") }).parent as View)
        host.until("the reward reported") { ShortsSteps.rewardAdEvents(host).any { "\"ad_event\":\"reward\"" in it } }
        // Settling first gives any dialog posted after the reward time to appear, so the null
        // check is meaningful.
        host.settle()
        assertEquals(null, host.dialog)
    }
}
