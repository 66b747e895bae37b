package com.cyrelor.feifei.jobs

import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.ui.loginv2.LoginV2Activity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A guest logs in with phone + SMS code; the send button then counts down 60 s. */
@RunWith(RobolectricTestRunner::class)
class LoginByCodeTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun phoneAndCodeLogIn() {
        host.startToMain()
        // Kept so the token after login can be shown to differ from the guest's.
        val guestToken = LoginSteps.token()
        host.launch(LoginV2Activity::class.java)
        host.type("edit_phone", "13800138000")
        host.click("btn_send_code")
        val send = host.view("btn_send_code") as android.widget.TextView
        assertFalse(send.isEnabled)
        assertTrue(send.text.toString(), send.text.endsWith("秒后重试"))
        // lastSmsCode reads the code the server issued, so this must come after btn_send_code.
        host.type("edit_verify_code", host.server.state.lastSmsCode("13800138000"))
        host.click("text_login_agreement")
        host.click("btn_login")
        host.settle(2000)
        val user = host.server.state.userByPhone("13800138000")!!
        assertFalse(LoginSteps.isGuest())
        assertTrue(LoginSteps.token() != guestToken)
        assertEquals(user.id, host.server.state.userByToken(LoginSteps.token()!!).id)
        assertEquals("MainActivity", host.current!!.javaClass.simpleName)
    }
}
