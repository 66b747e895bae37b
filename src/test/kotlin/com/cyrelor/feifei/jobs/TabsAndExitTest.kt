package com.cyrelor.feifei.jobs

import androidx.viewpager2.widget.ViewPager2
import com.cyrelor.feifei.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The bottom buttons switch the pages; back once shows the exit hint, a second back within 3 s leaves. */
@RunWith(RobolectricTestRunner::class)
class TabsAndExitTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    private fun pressBack(activity: android.app.Activity) {
        (activity as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
    }

    @Test
    fun tabsSwitchAndDoubleBackLeaves() {
        val main = host.startToMain()
        val pager = host.view("view_pager") as ViewPager2
        host.click("button_movie_series")
        assertEquals(2, pager.currentItem)
        host.click("button_profile")
        assertEquals(pager.adapter!!.itemCount - 1, pager.currentItem)
        host.click("button_home")
        assertEquals(0, pager.currentItem)

        // The hint is a tip dialog that closes after 1.5 s, so it is read right after the press.
        pressBack(main)
        assertTrue(host.texts().toString(), "再按一次退出应用" in host.texts())
        assertFalse(shadowOf(main).isTaskMovedToBack)
        pressBack(main)
        assertTrue(shadowOf(main).isTaskMovedToBack)
    }
}
