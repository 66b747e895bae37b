package com.cyrelor.feifei.jobs

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.ui.followlist.FollowListActivity
import com.cyrelor.feifei.ui.userprofile.UserProfileActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A creator's page: profile and videos (newest / most viewed, as the server sorts them), follow and
 * unfollow reach the server, one's own page has no follow button; the profile's 关注 / 粉丝 lists show the server's.
 */
@RunWith(RobolectricTestRunner::class)
class CreatorPageTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    /** The titles of the video grid, in order, scrolling down to each (the header fills the first screen). */
    private fun titles(): List<String> {
        val rv = host.view("recycler_view") as RecyclerView
        val out = (1 until rv.adapter!!.itemCount).map { p ->
            rv.scrollToPosition(p); host.settle(100)
            (ShortsSteps.find(rv.findViewHolderForAdapterPosition(p)!!.itemView, "video_title") as TextView).text.toString()
        }
        rv.scrollToPosition(0); host.settle(100)
        return out
    }

    @Test
    fun creatorPageAndFollowLists() {
        host.startToMain()
        LoginSteps.openAndLogin(host, "13800000157")
        val st = host.server.state
        val uid = st.userByPhone("13800000157")!!.id
        synchronized(st) { st.follows.getOrPut(202) { LinkedHashSet() }.add(uid) }   // precondition: 剧透君 follows the user

        UserProfileActivity.start(host.current!!, 201)
        host.until("the creator's profile") { host.current is UserProfileActivity && "影视小馆" in host.texts() }
        host.click("btn_follow")
        host.until("the follow stored") { st.follows[uid].orEmpty().contains(201) && "已关注" in host.texts() }
        host.click("btn_follow")
        host.until("the unfollow stored") { !st.follows[uid].orEmpty().contains(201) && "+关注" in host.texts() }
        host.click("btn_follow")
        host.until("followed again") { st.follows[uid].orEmpty().contains(201) }
        val mine = st.shorts.values.filter { it.userId == 201 }
        host.until("the newest videos") { titles() == mine.sortedByDescending { it.createdAt }.map { it.title } }
        host.click("tab_hot")
        host.until("the most viewed videos") { titles() == mine.sortedByDescending { it.views }.map { it.title } }

        host.back()

        UserProfileActivity.start(host.current!!)                                      // one's own page
        host.until("the own profile") { host.current is UserProfileActivity && "ID: $uid" in host.texts() }
        assertFalse(host.has("btn_follow") && host.view("btn_follow").isShown)
        host.back()

        FollowListActivity.start(host.current!!, uid)
        host.until("the 关注 list") { host.current is FollowListActivity && "影视小馆" in host.texts() }
        host.clickText("粉丝")
        host.until("the 粉丝 list") { "剧透君" in host.texts() }
        assertEquals(FollowListActivity::class.java, host.current!!.javaClass)
    }
}
