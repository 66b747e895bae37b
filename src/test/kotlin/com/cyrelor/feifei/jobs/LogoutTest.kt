/*
 * Logs a phone in, opens settings from the profile tab, then cancels and later confirms the logout
 * dialog. Cancel must leave the phone token in place; confirm must replace it with a new token
 * that the server maps to a guest user.
 */
package com.cyrelor.feifei.jobs

import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.ui.main.setting.SettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Settings → 退出登录: cancel keeps the session; confirm returns to main with a guest session. */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun logoutThenGuest() {
        host.startToMain()
        LoginSteps.openAndLogin(host, "13200132000")
        // Kept to compare with the token after cancel and after confirm.
        val phoneToken = LoginSteps.token()!!
        host.click("button_profile")
        host.click("btn_settings")
        assertEquals(SettingsActivity::class.java, host.current!!.javaClass)
        host.click("btn_logout")
        host.click("btn_negative")
        // btn_negative must leave the phone token unchanged.
        assertEquals(phoneToken, LoginSteps.token())
        host.click("btn_logout")
        host.click("btn_positive")
        host.settle(1500)   // the guest login waits 500 ms for a settled state
        assertEquals("MainActivity", host.current!!.javaClass.simpleName)
        assertTrue(LoginSteps.isGuest())
        assertTrue(host.server.state.userByToken(LoginSteps.token()!!).guest)
        assertFalse(LoginSteps.token() == phoneToken)
    }
}
