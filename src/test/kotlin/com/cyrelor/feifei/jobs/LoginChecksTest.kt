/*
 * Walks the login screen through several bad inputs and reads the latest tip after each tap: a
 * short phone, an unticked agreement, an empty phone, an empty code and an empty password.
 * Afterwards the server must have sent no SMS and created no user, and the app must still hold the
 * guest token.
 */
package com.cyrelor.feifei.jobs

import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.ui.loginv2.LoginV2Activity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Input checks of the login screen: each refused try names its fault and no login is made. */
@RunWith(RobolectricTestRunner::class)
class LoginChecksTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    /**
     * Clicks the view with this id name and returns the words of the latest tip dialog.
     */
    private fun tipAfter(idName: String): String { host.click(idName); return LoginSteps.lastTip() }

    @Test
    fun badInputIsRefused() {
        host.startToMain()
        val guestToken = LoginSteps.token()
        host.launch(LoginV2Activity::class.java)
        host.type("edit_phone", "12345")
        assertEquals("请输入正确的手机号", tipAfter("btn_send_code"))
        // The refused send must not reach the server's SMS log.
        assertTrue(host.server.state.smsLog.isEmpty())
        host.type("edit_phone", "13700137000")
        host.type("edit_verify_code", "123456")
        assertEquals("请先勾选同意《用户协议》和《隐私政策》", tipAfter("btn_login"))
        host.click("text_login_agreement")
        host.type("edit_phone", "")
        assertEquals("手机号码不能为空", tipAfter("btn_login"))
        host.type("edit_phone", "13700137000")
        host.type("edit_verify_code", "")
        assertEquals("验证码不能为空", tipAfter("btn_login"))
        // psw_code switches to the password tab, where nothing has been typed as a password.
        host.click("psw_code")
        assertEquals("密码不能为空", tipAfter("btn_login"))
        assertEquals(null, host.server.state.userByPhone("13700137000"))
        assertEquals(guestToken, LoginSteps.token())
    }
}
