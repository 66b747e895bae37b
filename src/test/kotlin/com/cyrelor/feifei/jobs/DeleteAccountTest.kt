package com.cyrelor.feifei.jobs

import android.app.Activity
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
import org.robolectric.Shadows.shadowOf

/** Issue 12 (7): Settings → 账号中心 → 注销账号 → confirm: the server forgets the user, the app returns to a guest. */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    /** Clicks the clickable row that shows [text]. */
    private fun clickText(text: String) {
        fun find(v: View): View? {
            if (v is TextView && v.text.toString() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var v: View? = find(host.current!!.window.decorView) ?: error("no \"$text\"")
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
        host.settle()
    }

    /** Hands the result of the finished screen [from] to the screen [to] that started it, as Android does. */
    private fun deliverResult(from: Activity, to: Activity) {
        val shadow = shadowOf(from)
        shadowOf(to).receiveResult(from.intent, shadow.resultCode, shadow.resultIntent)
        host.settle()
    }

    @Test
    fun unregisterForgetsUser() {
        host.startToMain()
        LoginSteps.openAndLogin(host, "13400134000")
        val id = host.server.state.userByPhone("13400134000")!!.id
        val settings = host.launch(SettingsActivity::class.java)
        clickText("账号中心")
        val accountCenter = host.current!!
        clickText(accountCenter.getString(com.cyrelor.feifei.R.string.text_unregister))
        host.click("btn_unregister")
        val unregister = host.current!!
        host.click("btn_positive")
        deliverResult(unregister, accountCenter)
        deliverResult(accountCenter, settings)
        assertEquals("注销成功", LoginSteps.lastTip())
        assertNull(host.server.state.users[id])
        assertNull(host.server.state.userByPhone("13400134000"))
        host.back()
        host.settle(1500)
        assertEquals("MainActivity", host.current!!.javaClass.simpleName)
        assertTrue(LoginSteps.isGuest())
        assertTrue(host.server.state.userByToken(LoginSteps.token()!!).guest)
    }
}
