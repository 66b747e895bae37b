package com.cyrelor.feifei.jobs

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.ui.main.shortvideo.ShortVideoActivity
import com.cyrelor.feifei.ui.main.video.UnifiedVideoItemWrapper
import com.cyrelor.feifei.ui.movie.collect.CollectedMovieActivity
import com.cyrelor.feifei.ui.userprofile.UserProfileActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The short-video pager by source. A creator's page (reached from the feed's avatar) opens it on the
 * tapped video with the creator's videos (newest first, as the server sorts them), swiping on plays the next one; a
 * short video in the collected list opens it with that one video only.
 */
@RunWith(RobolectricTestRunner::class)
class ShortVideoPagerTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    private fun pager() = (host.current as ShortVideoActivity)

    /** The video ids the pager holds, and whether the page [position] is the one playing. */
    private fun ids() = pager().adapter.snapshot().items.map { (it as UnifiedVideoItemWrapper).id }
    private fun playing(position: Int) = pager().playerManager.let { it.isPlaying() && it.getCurrentPosition() == position } &&
        (host.view("view_pager") as ViewPager2).currentItem == position

    @Test
    fun pagerBySource() {
        host.startToMain()
        LoginSteps.openAndLogin(host, "13800000153")
        val st = host.server.state
        val uid = st.userByPhone("13800000153")!!.id
        host.until("the first feed page") { FeedSteps.pager(host).adapter!!.itemCount > 0 && FeedSteps.page(host) != null }
        val author = st.shorts.values.first { it.title == FeedSteps.text(host, "tv_video_title") }.userId
        FeedSteps.tap(host, "iv_user_avatar")
        val mine = st.shorts.values.filter { it.userId == author }.sortedByDescending { it.createdAt }
        host.until("the creator's videos") { host.current is UserProfileActivity && (host.view("recycler_view") as RecyclerView).adapter!!.itemCount == 1 + mine.size }
        val grid = host.view("recycler_view") as RecyclerView
        grid.scrollToPosition(1)                                                 // the header fills the first screen
        host.until("the first video's cell") { grid.findViewHolderForAdapterPosition(1) != null }
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()     // the newest video
        host.until("the pager with the creator's videos") { host.current is ShortVideoActivity && ids() == mine.map { it.id } }
        host.until("the tapped video playing") { playing(0) }
        assertEquals(mine[0].title, (host.view("tv_top_video_title") as android.widget.TextView).text.toString())
        host.swipe("view_pager")
        host.until("the next video playing") { playing(1) }
        assertEquals(mine[1].title, (host.view("tv_top_video_title") as android.widget.TextView).text.toString())
        host.back()
        host.back()

        val short = st.shorts.getValue(5010)
        synchronized(st) { st.favourites.getOrPut(uid) { LinkedHashMap() }[short.id] = System.currentTimeMillis() / 1000 } // precondition
        host.clickText("我的")
        host.click("btn_favorite")
        host.until("the collected short") {
            host.current is CollectedMovieActivity && short.title in host.texts() &&
                (host.view("recycler_view") as RecyclerView).findViewHolderForAdapterPosition(0) != null
        }
        (host.view("recycler_view") as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        host.until("the pager with the one video") { host.current is ShortVideoActivity && ids() == listOf(short.id) }
        host.until("it plays") { playing(0) }
        assertEquals(short.title, (host.view("tv_top_video_title") as android.widget.TextView).text.toString())
    }
}
