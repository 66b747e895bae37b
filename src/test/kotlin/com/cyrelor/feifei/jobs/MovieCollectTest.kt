/*
 * Logs in, opens movie 1003's play page, taps the favourite button and waits for the server's
 * favourite for that user and the 已收藏 label. It then opens the collected list from the 我的 tab and
 * removes the row there. Finally it waits for the server entry, the row and its title to go, and
 * for the empty text to appear.
 */
package com.cyrelor.feifei.jobs

import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.ui.movie.detail.MoviePlayActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Collect a movie on its page; the collected list from the profile shows it and removes it. */
@RunWith(RobolectricTestRunner::class)
class MovieCollectTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun collectThenRemoveFromCollectedList() {
        host.startToMain()
        val uid = host.logInByPhone("13800000017")
        val movie = host.server.state.movies.getValue(1003)
        MoviePlayActivity.launchMoviePlay(host.current!!, movie.vid)
        // The favourite tap comes only after the movie's name from the server is on screen.
        host.until("the detail from the server") { movie.name in host.texts() }
        host.click("btn_favorite")
        host.until("the favourite stored and shown") {
            host.server.state.favourites[uid].orEmpty().containsKey(movie.vid) && host.texts().contains("已收藏")
        }
        host.back()

        host.clickText("我的")
        host.click("btn_favorite")
        assertEquals("CollectedMovieActivity", host.current!!.javaClass.simpleName)
        // This empty-list text must be absent before the removal and present after it.
        val empty = "您还没有收藏喜欢的影视和短剧"
        host.until("the collected row") {
            // The row at position 0 needs a laid-out holder, and the empty text must be gone,
            // before its collect button is used.
            host.texts().contains(movie.name) && (host.view("recycler_view") as RecyclerView).findViewHolderForAdapterPosition(0) != null &&
                empty !in host.texts()
        }
        val row = (host.view("recycler_view") as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        row.findViewById<android.view.View>(com.cyrelor.feifei.R.id.btn_collect).performClick()
        host.until("the favourite removed") {
            // The check expects no favourites at all left for the user, not just the loss of this
            // movie.
            lastTip() == "取消收藏成功" && host.server.state.favourites[uid].orEmpty().isEmpty() && !host.texts().contains(movie.name)
        }
        host.until("the empty list told") { empty in host.texts() }
    }
}
