package com.cyrelor.feifei.jobs

import android.content.Intent
import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.ui.loginv2.ChangePasswordActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A phone user sets a password by SMS code (type 1; mismatched new passwords are refused), then
 * changes it by the old password (type 0), which the server accepts only if the first one was stored.
 */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    /**
     * Builds the intent itself so the type extra that selects the form can be set.
     */
    private fun open(type: Int) = host.launch(ChangePasswordActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity::class.java).putExtra("type", type))

    @Test
    fun changeByCodeThenByOldPassword() {
        host.startToMain()
        LoginSteps.openAndLogin(host, "13300133000")
        val user = host.server.state.userByPhone("13300133000")!!
        open(1)
        host.type("edit_phone", "13300133000")
        host.click("btn_send_code")
        host.type("edit_verify_code", host.server.state.lastSmsCode("13300133000"))
        host.type("edit_new_password_code", "first111")
        // Differs from the new password by one character, so the refusal must happen before
        // anything is stored, as the null hash then shows.
        host.type("edit_confirm_password_code", "first112")
        host.click("btn_confirm")
        assertEquals("新密码和确认密码不一致", LoginSteps.lastTip())
        assertNull(user.passwordHash)
        host.type("edit_confirm_password_code", "first111")
        host.click("btn_confirm")
        host.settle(1000)
        // Kept so the second change can be shown to replace the hash, not merely set one.
        val firstHash = user.passwordHash
        assertNotNull(firstHash)
        assertEquals("MainActivity", host.current!!.javaClass.simpleName)
        open(0)
        host.type("edit_old_password", "first111")
        host.type("edit_new_password_old", "second22")
        host.type("edit_confirm_password_old", "second22")
        host.click("btn_confirm")
        host.settle(1000)
        assertEquals("修改成功", LoginSteps.lastTip())
        // Only a different hash shows the stored password changed.
        assertNotEquals(firstHash, user.passwordHash)
        assertEquals("MainActivity", host.current!!.javaClass.simpleName)
    }
}
