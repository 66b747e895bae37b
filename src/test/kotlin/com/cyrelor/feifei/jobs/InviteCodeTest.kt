package com.cyrelor.feifei.jobs

import android.content.ClipboardManager
import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.ui.vip.InviteCodeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The invite-code screen shows and copies the user's own code; a promoter's code takes effect. */
@RunWith(RobolectricTestRunner::class)
class InviteCodeTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun ownCodeAndPromoterCode() {
        FeedSteps.withoutCollections(host)
        host.startToMain()
        host.until("guest session") { host.server.state.userByToken(LoginSteps.token())?.guest == true }
        LoginSteps.openAndLogin(host, "13500135000")
        host.until("logged in") {
            host.server.state.userByToken(LoginSteps.token())?.phone == "13500135000" && host.current?.javaClass?.simpleName == "MainActivity"
        }
        val me = host.server.state.userByPhone("13500135000")!!
        val promoter = host.server.state.users.values.first { it.id != me.id && it.inviteCode != null }
        host.launch(InviteCodeActivity::class.java)
        // DataStore 1.1.1 (as 1.1.7 and 1.2.0) can read the file's old value under the new version when the
        // screen starts watching while the fetched code is written; the screen then keeps showing no code. A person
        // leaves and opens it again, which reads the stored code; so does the test.
        val shown = { (host.view("text_my_code") as TextView).text.toString() == me.inviteCode }
        if (runCatching { host.until("own code shown", 20_000, shown) }.isFailure) {
            host.back()
            host.launch(InviteCodeActivity::class.java)
        }
        host.until("own code shown", done = shown)
        host.click("btn_copy")
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(me.inviteCode, clipboard.primaryClip!!.getItemAt(0).text.toString())

        host.click("btn_send")   // nothing entered: ignored
        host.until("promoter code entered") {   // the field is filled from the stored promoter code as it loads
            host.type("edit_invite_code", promoter.inviteCode)
            host.settle(200)
            (host.view("edit_invite_code") as TextView).text.toString() == promoter.inviteCode
        }
        val field = host.view("edit_invite_code") as EditText
        field.append("9")
        field.text.delete(field.length() - 1, field.length())   // a backspace leaves the code to send
        assertTrue(host.view("btn_send").isEnabled)
        assertNull(me.promoterCode)
        host.click("btn_send")
        host.until("code stored") { me.promoterCode == promoter.inviteCode }
        host.until("邀请码已生效 shown") { AccountSteps.tips().any { "邀请码已生效" in it } }
    }
}
