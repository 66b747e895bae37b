/*
 * Fills in the register screen as a user would, reading the code the stub server sent for the
 * phone. It then checks the server's record and the stored login: the invite code is saved, the
 * user is no guest, and the stored token maps to that user.
 */
package com.cyrelor.feifei.jobs

import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.ui.loginv2.RegisterV2Activity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A new user registers with phone + code and an invite code, and lands on the main screen. */
@RunWith(RobolectricTestRunner::class)
class RegisterTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun registerWithInviteCode() {
        host.startToMain()
        host.launch(RegisterV2Activity::class.java)
        host.type("edit_phone", "13500135000")
        host.click("text_login_agreement")
        host.click("btn_send_code")
        // The code is read from the server only after btn_send_code, since the send click is what
        // produces it.
        host.type("edit_verify_code", host.server.state.lastSmsCode("13500135000"))
        host.type("edit_invite_code", "FRIEND7")
        host.click("btn_login")
        // A second of settling lets the register request and the move to the main screen finish
        // before the checks.
        host.settle(1000)
        val user = host.server.state.userByPhone("13500135000")!!
        assertEquals("FRIEND7", user.promoterCode)
        assertFalse(user.guest)
        assertFalse(LoginSteps.isGuest())
        assertEquals(user.id, host.server.state.userByToken(LoginSteps.token()!!).id)
        assertTrue(host.current!!.javaClass.simpleName == "MainActivity")
    }
}
