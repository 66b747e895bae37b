/*
 * Checks that two invalid teen-mode passwords leave the mode off. The first run goes through the
 * first-start dialog, with an empty password and then a two-digit one. The second launches
 * YoungModePasswordActivity directly with ACTION_OPEN and enters two digits. Each step reads the
 * stored flag through youngMode(). The checks use assertNotEquals(true, …), so both false and null
 * pass.
 */
package com.cyrelor.feifei.jobs

import android.app.Activity
import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.ui.main.profile.YoungModePasswordActivity
import com.cyrelor.repository.datasource.AppDataSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Input checks: an empty first-start password and a short password screen entry are refused. */
@RunWith(RobolectricTestRunner::class)
class TeenModePasswordChecksTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    /**
     * Blocks until the teen-mode flow from the Koin AppDataSource emits its first value.
     */
    private fun youngMode() = runBlocking { GlobalContext.get().get<AppDataSource>().youngMode().first() }

    @Test
    fun emptyAndShortPasswordsAreRefused() {
        host.launch(Class.forName(AppHost.LAUNCHER).asSubclass(Activity::class.java))
        host.click("btn_accept")
        // Settles up to ten times until a dialog with icon_young_mode shows.
        repeat(10) { if (host.dialog?.let { host.has("icon_young_mode") } != true) host.settle() }
        host.click("btn_accept")
        // settleAfter = false keeps the short-lived tip on screen for the next assertion.
        host.clickText("开启青少年模式", settleAfter = false)
        assertTrue(host.texts().toString(), host.sees("密码不能为空"))
        assertNotEquals(true, youngMode())
        host.settle()   // the tip goes
        // Two digits, fewer than the password needs, while the dialog's check is on length.
        host.typeInDialog("12")
        host.clickText("开启青少年模式")
        assertNotEquals(true, youngMode())

        // The intent is built from the Robolectric application, with no other activity in between.
        val intent = YoungModePasswordActivity.intentOf(RuntimeEnvironment.getApplication(), YoungModePasswordActivity.ACTION_OPEN)
        host.launch(YoungModePasswordActivity::class.java, intent)
        host.type("et_password", "12")
        // With two digits typed, the submit button must be disabled.
        assertFalse(host.view("btn_submit").isEnabled)
        // Tapping the disabled button must still bring up the tip, checked next.
        host.tap("btn_submit")
        assertTrue(host.texts().toString(), host.sees("请输入4位密码"))
        assertNotEquals(true, youngMode())
    }
}
