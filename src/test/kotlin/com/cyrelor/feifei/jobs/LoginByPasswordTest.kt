/*
 * Registers the phone with a password directly on the server, then switches the login screen to
 * password mode through psw_code, logs in and checks that the app's token belongs to that
 * registered user.
 */
package com.cyrelor.feifei.jobs

import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.ui.loginv2.LoginV2Activity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A registered user logs in with phone + password on the 密码登录 tab. */
@RunWith(RobolectricTestRunner::class)
class LoginByPasswordTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun phoneAndPasswordLogIn() {
        // Done through the server's API, not the app's screens, so the app holds no session from
        // it.
        LoginSteps.registerWithPassword(host, "13900139000", "secret88")
        host.startToMain()
        host.launch(LoginV2Activity::class.java)
        host.click("psw_code")
        host.type("edit_phone", "13900139000")
        host.type("edit_password", "secret88")
        host.click("text_login_agreement")
        host.click("btn_login")
        host.settle(2000)
        assertFalse(LoginSteps.isGuest())
        assertEquals(host.server.state.userByPhone("13900139000")!!.id, host.server.state.userByToken(LoginSteps.token()!!).id)
        assertEquals("MainActivity", host.current!!.javaClass.simpleName)
    }
}
