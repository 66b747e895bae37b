/*
 * Logs a fresh phone user in, then seeds the stub server's state for that user: coins, two
 * followed users, one follower and one progress record. The profile tab is opened and its labels
 * are compared with that seed. Each button is then shown to open its screen. A VIP card set on the
 * server meanwhile must change the header once the tab is back in front.
 */
package com.cyrelor.feifei.jobs

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.AppHost
import com.cyrelor.utils.formatVipId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.State

/** The profile tab shows the logged-in user's header, counts and history; its buttons open their screens. */
@RunWith(RobolectricTestRunner::class)
class ProfileTabTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun profileShowsUserAndOpensItsScreens() {
        host.startToMain()
        val st = host.server.state
        val me = host.loginPhone("13800001616")
        // take(3) needs at least three other users in the seed; the first two become follows and
        // the third a follower.
        val others = st.users.values.filter { it.id != me.id }.take(3)
        // Writes to the shared state are made under its lock, as the test's later reads of it are.
        synchronized(st) {
            me.coins = 321
            st.follows[me.id] = linkedSetOf(others[0].id, others[1].id)
            st.follows.getOrPut(others[2].id) { LinkedHashSet() }.add(me.id)
            val vid = st.movies.keys.first()
            // The key joins vid and episode, e.g. vid 1004 gives "1004:1".
            st.progress.getOrPut(me.id) { LinkedHashMap() }["$vid:1"] = State.Progress().apply {
                id = st.nextProgressId++; uid = me.id; this.vid = vid; episode = 1; position = 60; duration = 600
                updatedAt = System.currentTimeMillis() / 1000
            }
        }
        host.click("button_profile")

        fun text(id: String) = (host.view(id) as TextView).text.toString()
        // The labels come from requests made after the click, so all of them are awaited together
        // before the asserts.
        host.until("profile loaded") {
            text("nickname") == me.username && text("coin_count") == "321" && text("follower_count") == "1" &&
                // the seeded film and the short the home feed played meanwhile (it plays since its pager has a height)
                (host.view("history_recycler_view") as RecyclerView).adapter!!.itemCount ==
                synchronized(st) { st.progress[me.id]!!.size }
        }
        assertEquals(me.username, text("nickname"))
        assertEquals("ID: ${me.id}", text("welcome_message"))
        assertEquals("开通会员", text("btn_buy_vip"))
        assertEquals("321", text("coin_count"))
        // 2 is the size of the follows set; 1 is the one user whose set holds me.id.
        assertEquals("2", text("follow_count"))
        assertEquals("1", text("follower_count"))
        assertTrue(host.view("history_section").isShown)

        // A card bought elsewhere (set on the server by hand) shows as its expiry with renewal once the tab is back.
        synchronized(st) { me.vipType = 2; me.vipId = 7; me.vipExpireAt = System.currentTimeMillis() / 1000 + 30 * 86400 }
        host.until("activity entry") { host.view("image_red_packet_entry").isShown }   // the server's red-packet activity
        for ((button, screen) in listOf(
            "btn_buy_vip" to "VipCardActivity", "follow_flow" to "FollowListActivity",
            "follower_flow" to "FollowListActivity", "btn_favorite" to "CollectedMovieActivity",
            "btn_wallet" to "WalletActivity", "btn_settings" to "SettingsActivity",
            "image_red_packet_entry" to "RedPacketH5Activity",
        )) {
            host.click(button)
            // The button name is the message, so a failure says which button opened the wrong
            // screen.
            assertEquals(button, screen, host.current!!.javaClass.simpleName)
            // Finishing the screen directly brings the profile tab back before the next button is
            // clicked.
            host.current!!.finish()
            host.settle()
        }
        // The renewal label is awaited only after the loop, since only a later reload of the tab
        // can pick up the hand-set card.
        host.until("VIP expiry shown") { text("btn_buy_vip") == "立即续费" }
        assertEquals(formatVipId(7), text("welcome_message"))
    }
}
