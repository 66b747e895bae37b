package com.cyrelor.feifei.jobs

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.R
import com.cyrelor.feifei.ui.main.guess.GuessYouLikeFragment
import com.cyrelor.feifei.ui.main.guess.adapter.GuessYouLikeAdapter
import com.cyrelor.feifei.ui.movie.detail.MoviePlayActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The guess-you-like cards come from the server; 想看 collects after a login (收藏成功) and moves on; a card plays. */
@RunWith(RobolectricTestRunner::class)
class GuessYouLikeTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun swipeCollectAndPlayCards() {
        host.startToMain()
        host.click("button_guess_you_like")
        // The fragment is found by type among the activity's fragments; single() fails if none or
        // more than one is attached.
        val fragment = (host.current as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<GuessYouLikeFragment>().single()
        val pager = fragment.requireView().findViewById<ViewPager2>(R.id.view_pager)
        val adapter = pager.adapter as GuessYouLikeAdapter
        // At least three cards are needed because the test uses positions 0, 1 and 2.
        host.until("the cards") { adapter.itemCount >= 3 }
        // Only server movies whose type is not 3 are expected among the cards, keyed by vid for
        // the membership check below.
        val films = host.server.state.movies.values.filter { it.type != 3 }.associateBy { it.vid }
        assertTrue(adapter.snapshot().items.all { it.vid in films })
        // ViewPager2 keeps its pages in an inner RecyclerView as child 0, and the holder at
        // currentItem is the card on screen; the !! fails the test if that page is not laid out.
        fun card() = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView

        pager.currentItem = 1   // a swipe to the next card
        host.settle()
        assertTrue(host.texts().contains(adapter.snapshot().items[1].title))
        card().findViewById<View>(R.id.btn_want_to_watch).performClick()
        host.settle()
        // As a guest the 想看 tap opens the login screen, and loginByCode requires that screen to be
        // current.
        LoginSteps.loginByCode(host, "13700137014")
        assertEquals("MainActivity", host.current!!.javaClass.simpleName)
        // After login the pager must be back on position 1 with its card attached before the
        // second tap.
        host.until("the card shown again") { pager.currentItem == 1 && card().isAttachedToWindow }
        val liked = adapter.snapshot().items[1]
        card().findViewById<View>(R.id.btn_want_to_watch).performClick()
        val uid = host.server.state.userByPhone("13700137014")!!.id
        // Both the server-side favourite for this vid and the 收藏成功 tip are required.
        host.until("收藏成功") { host.server.state.favourites[uid].orEmpty().containsKey(liked.vid) && lastTip() == "收藏成功" }
        host.until("the next card") { pager.currentItem == 2 }

        // Read before the tap so its vid can be compared with the play screen's intent.
        val next = adapter.snapshot().items[2]
        card().performClick()
        host.settle()
        assertEquals(MoviePlayActivity::class.java, host.current!!.javaClass)
        // The -1 default makes a missing movieId extra fail the comparison.
        assertEquals(next.vid, host.current!!.intent.getIntExtra("movieId", -1))
    }
}
