/*
 * Taps the wallet from the profile tab as a guest and expects the login screen, then logs in by
 * code there. The second wallet tap, made after login returns to the main screen, must open
 * WalletActivity.
 */
package com.cyrelor.feifei.jobs

import com.cyrelor.feifei.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A guest opening the wallet is sent to log in; once logged in, the wallet opens. */
@RunWith(RobolectricTestRunner::class)
class LoginGateTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun guestIsSentToLoginThenActionWorks() {
        host.startToMain()
        host.click("button_profile")
        host.click("btn_wallet")
        assertEquals("LoginV2Activity", host.current!!.javaClass.simpleName)
        // loginByCode needs LoginV2Activity current, which the gated tap has just ensured.
        LoginSteps.loginByCode(host, "13600136000")
        assertEquals("MainActivity", host.current!!.javaClass.simpleName)
        host.click("btn_wallet")
        assertEquals("WalletActivity", host.current!!.javaClass.simpleName)
    }
}
