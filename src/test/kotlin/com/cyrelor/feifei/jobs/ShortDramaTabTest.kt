/*
 * Changes two settings on host.server before the app starts: the first home tab type and the ad
 * switch. It then drives the short-drama pager. The first drama is matched to a server movie of
 * type 3 by its title, and its like is checked both on the server and in the count shown. The
 * pager is then moved to position 1. The test waits for the reward ad, runs the looper clock past
 * the video, closes the ad and waits for the reward event and the dialog after it. It ends with
 * the episode screen, which must get the second drama's vid.
 */
package com.cyrelor.feifei.jobs

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.ui.shortdrama.SwipePlayerActivity
import com.cyrelor.feifei.ui.vip.VipCardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The short-drama tab shows the server's dramas; a like reaches the server; swiping on to the second
 * drama (every third from there) brings the reward ad, and once it has played out and closes, the buy-VIP dialog,
 * whose 开通会员 opens the VIP screen; 查看全部 opens the current drama's episodes.
 */
@RunWith(RobolectricTestRunner::class)
class ShortDramaTabTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    private fun pager() = ShortsSteps.shortDramaPager(host)

    /**
     * Child 0 of a ViewPager2 is its internal RecyclerView; the result is null until the page at
     * position is bound.
     */
    private fun page(position: Int): View? = (pager().getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position)?.itemView

    /**
     * The page must already be bound, and the view must be a TextView, or this throws.
     */
    private fun text(position: Int, idName: String) = (ShortsSteps.find(page(position)!!, idName) as TextView).text.toString()

    @Test
    fun dramasRewardAdAndVip() {
        host.server.state.adSwitch = 1
        // Runs before startToMain, so the tab list already has short_drama when the main screen
        // first asks for it.
        ShortsSteps.shortDramaTab(host)
        host.startToMain()
        host.until("the first drama") { pager().adapter!!.itemCount > 0 && page(0) != null }
        val st = host.server.state
        // first throws if no type-3 movie has the title shown, which also checks that the page
        // shows server data.
        val first = st.movies.values.first { it.type == 3 && it.name == text(0, "tv_drama_title") }
        // Parsed as a Long so the next check can expect exactly one more; for example, 12 shown
        // means "13" is awaited.
        val likes = text(0, "tv_like_count").toLong()
        ShortsSteps.find(page(0)!!, "btn_like")!!.performClick()
        // orEmpty keeps the check false, not failing, while the drama has no like set yet.
        host.until("the like stored") { st.userByToken(LoginSteps.token())!!.id in st.likes[first.vid].orEmpty() }
        host.until("the new like count shown") { text(0, "tv_like_count") == (likes + 1).toString() }

        // Setting currentItem moves the pager directly, without a swipe gesture.
        pager().currentItem = 1
        host.until("the second drama") { page(1) != null }
        val second = st.movies.values.first { it.type == 3 && it.name == text(1, "tv_drama_title") }
        host.until("the reward ad") { host.texts().any { it.startsWith("激励视频") } }
        // Stepping the clock one second at a time lets each timer posted along the way run in
        // order; sixteen steps pass the 15 s mark.
        repeat(16) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }   // the ad's 15 s video
        host.clickText("×", host.viewWithText(host.texts().first { it.startsWith("激励视频") }).parent as View)
        // The event is found by a substring of the raw JSON body.
        host.until("the reward reported") { ShortsSteps.rewardAdEvents(host).any { "\"ad_event\":\"reward\"" in it } }
        host.until("the buy-VIP dialog") { host.dialog != null && host.has("btn_accept") }
        host.click("btn_accept")
        host.until("the VIP screen") { host.current is VipCardActivity }
        host.back()

        host.click("btn_view_all_dramas")
        host.until("the drama's episodes") { host.current is SwipePlayerActivity }
        // The default of -1 makes a missing extra fail the assertion rather than throw.
        assertEquals(second.vid, host.current!!.intent.getIntExtra(SwipePlayerActivity.EXTRA_VIDEO_ID, -1))
    }
}
