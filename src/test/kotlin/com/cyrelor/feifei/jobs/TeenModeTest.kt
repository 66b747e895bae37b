package com.cyrelor.feifei.jobs

import android.app.Activity
import android.widget.TextView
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

/**
 * Teen mode turned on at the first start with a 4-digit password, turned off in Settings only with
 * that password (密码有误 on a wrong one), and turned on again there through the intro and password screens.
 */
@RunWith(RobolectricTestRunner::class)
class TeenModeTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    private fun youngMode() = runBlocking { GlobalContext.get().get<AppDataSource>().youngMode().first() }

    private fun status() = (host.view("tv_young_status") as TextView).text.toString()

    private fun enterPassword(password: String, settleAfter: Boolean = true) {
        host.type("et_password", password)
        host.tap("btn_submit")
        if (settleAfter) host.settle()
    }

    /** From the teen-mode screen through its intro to the password screen. */
    private fun openPasswordScreen() {
        host.click("layout_young_mode")
        host.click("btn_submit")
    }

    @Test
    fun teenModeOnAtFirstStartOffAndOnInSettings() {
        host.launch(Class.forName(AppHost.LAUNCHER).asSubclass(Activity::class.java))
        host.click("btn_accept")
        repeat(10) { if (host.dialog?.let { host.has("icon_young_mode") } != true) host.settle() }
        host.click("btn_accept")
        host.typeInDialog("2468")
        host.clickText("开启青少年模式")
        assertEquals(true, youngMode())

        host.putAwayPrompts()
        host.click("button_profile")
        host.click("btn_settings")
        host.clickText("未成年人保护")
        assertEquals("已开启", status())

        openPasswordScreen()
        val before = AccountSteps.tips().size   // the check's tip is read whether or not it is still up
        enterPassword("1357", settleAfter = false)
        host.until("密码有误") { AccountSteps.tips().drop(before).any { "密码有误" in it } }
        assertEquals(true, youngMode())
        enterPassword("2468")
        assertEquals(false, youngMode())
        assertEquals("SettingsActivity", host.current!!.javaClass.simpleName)

        host.clickText("未成年人保护")
        assertEquals("未开启", status())
        openPasswordScreen()
        enterPassword("8642")
        assertEquals(true, youngMode())
        host.clickText("未成年人保护")
        assertEquals("已开启", status())
    }
}
