/*
 * Drives the phone-change screen twice against the test server in AppHost. The first pass uses
 * type 1, which needs the old phone and its SMS code. The second uses type 0, which needs the
 * password and a code for the new phone. After each confirm the test checks both the server's user
 * record and the phone the app stored in CurrentUserDataSource.
 */
package com.cyrelor.feifei.jobs

import android.content.Intent
import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.ui.loginv2.ChangePhoneActivity
import com.cyrelor.repository.datasource.CurrentUserDataSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The bound phone is changed by old phone + code (type 1), then by password + new code (type 0). */
@RunWith(RobolectricTestRunner::class)
class ChangePhoneTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    /**
     * Each call starts a fresh ChangePhoneActivity whose "type" extra picks the flow; the test
     * uses 1, then 0.
     */
    private fun open(type: Int) = host.launch(ChangePhoneActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ChangePhoneActivity::class.java).putExtra("type", type))

    /**
     * Reads the code the server last sent to that phone, so it only has one after the matching
     * send-code click.
     */
    private fun code(phone: String) = host.server.state.lastSmsCode(phone)

    /**
     * Blocks on the first value the flow emits, which is the phone the app currently holds.
     */
    private fun appPhone() = runBlocking { getKoin().get<CurrentUserDataSource>().getUserPhone().first() }

    @Test
    fun changeByOldPhoneThenByPassword() {
        // A password is set at registration because the later type-0 change authenticates with it.
        LoginSteps.registerWithPassword(host, "13100131000", "pass1234")
        host.startToMain()
        LoginSteps.openAndLogin(host, "13100131000")
        // The server's live user object is kept, so later reads of its phone show each change the
        // server applied.
        val user = host.server.state.userByPhone("13100131000")!!
        open(1)
        host.type("edit_old_phone", "13100131000")
        host.click("btn_send_old_phone_code")
        host.type("edit_old_phone_code", code("13100131000"))
        host.type("edit_new_phone", "13100131001")
        host.click("btn_send_new_phone_code")
        host.type("edit_new_phone_code", code("13100131001"))
        host.click("btn_confirm")
        // Gives the confirm request and the app's update time to finish before the assertions run.
        host.settle(1000)
        assertEquals("13100131001", user.phone)
        assertEquals("13100131001", appPhone())
        open(0)
        host.type("edit_password", "pass1234")
        host.type("edit_new_phone", "13100131002")
        host.click("btn_send_new_phone_code")
        host.type("edit_new_phone_code", code("13100131002"))
        host.click("btn_confirm")
        host.settle(1000)
        assertEquals("13100131002", user.phone)
        assertEquals("13100131002", appPhone())
        // Both flows end back on the main screen.
        assertEquals("MainActivity", host.current!!.javaClass.simpleName)
    }
}
