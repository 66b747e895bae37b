/*
 * Logs in a user by phone and walks Settings to the unregister button, then confirms. It checks
 * that the server no longer finds the user by id or by phone. It also checks that, after leaving
 * the screens, the app is on MainActivity holding a token the server maps to a guest.
 */
package com.cyrelor.feifei.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.ui.main.setting.SettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Settings → 账号中心 → 注销账号 → confirm: the server forgets the user, the app returns to a guest. */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    /** Clicks the clickable row that shows [text]. */
    private fun clickText(text: String) {
        // Depth-first search from the window's root; it returns the first TextView whose text
        // equals the given string exactly.
        fun find(v: View): View? {
            if (v is TextView && v.text.toString() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var v: View? = find(host.current!!.window.decorView) ?: error("no \"$text\"")
        // Climbs the parents until one is clickable, since the label itself may not take clicks;
        // if none is clickable, v ends null and the next line throws.
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
        host.settle()
    }

    @Test
    fun unregisterForgetsUser() {
        host.startToMain()
        LoginSteps.openAndLogin(host, "13400134000")
        val id = host.server.state.userByPhone("13400134000")!!.id
        host.launch(SettingsActivity::class.java)
        clickText("账号中心")
        // The label is read from the app's string resource, so the test follows the app's own
        // wording.
        clickText(host.current!!.getString(com.cyrelor.feifei.R.string.text_unregister))
        host.click("btn_unregister")
        host.click("btn_positive")
        assertEquals("注销成功", LoginSteps.lastTip())
        assertNull(host.server.state.users[id])
        assertNull(host.server.state.userByPhone("13400134000"))
        host.until("tip gone") { host.dialog == null }   // back would go to the tip first
        host.back()
        host.settle(1500)
        assertEquals("MainActivity", host.current!!.javaClass.simpleName)
        assertTrue(LoginSteps.isGuest())
        // The token the app now holds belongs to a guest on the server, so the app is left with a
        // guest session rather than none.
        assertTrue(host.server.state.userByToken(LoginSteps.token()!!).guest)
    }
}
