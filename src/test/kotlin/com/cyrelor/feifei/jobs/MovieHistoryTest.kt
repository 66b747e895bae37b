package com.cyrelor.feifei.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.ui.movie.detail.MoviePlayActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Watched episodes show in the watch history; tapping one plays it; edit, select all and none, tick one row, delete it. */
@RunWith(RobolectricTestRunner::class)
class MovieHistoryTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun historyShowsPlaysAndDeletes() {
        host.startToMain()
        val movie = host.server.state.movies.getValue(1004)
        MoviePlayActivity.launchMoviePlay(host.current!!, movie.vid, 3)
        host.settle(5000)
        host.back()
        MoviePlayActivity.launchMoviePlay(host.current!!, movie.vid)   // no episode given: resumes the watched one
        host.until("the watched episode resumed") { host.player().titleTextView.text.toString() == "${movie.name} 第3集" }
        host.back()

        host.clickText("我的")
        host.click("btn_more_history")
        assertEquals("MovieHistoryActivity", host.current!!.javaClass.simpleName)
        // the film's row (the home feed's short, played meanwhile, may be listed too)
        fun shows(v: View): Boolean = (v is TextView && v.text.contains(movie.name)) ||
            (v is ViewGroup && (0 until v.childCount).any { shows(v.getChildAt(it)) })
        fun row(): View? = (host.view("recycler_view") as RecyclerView).let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull(::shows)
        }
        host.until("the history row") { row() != null }
        row()!!.performClick()
        host.until("the history row played") {
            host.current!!.javaClass.simpleName == "MoviePlayActivity" && host.player().titleTextView.text.toString() == "${movie.name} 第3集"
        }
        host.back()

        host.clickText("编辑")
        host.click("button_select")
        assertEquals("取消全选", (host.view("button_select") as TextView).text.toString())
        host.click("button_select")   // none ticked again; then the film's row alone
        row()!!.performClick()
        host.settle()
        assertEquals("删除(1)", (host.view("button_delete") as TextView).text.toString())
        host.click("button_delete")
        host.back()
        // the deleted record no longer gives the episode to resume: the movie starts again at episode 1
        MoviePlayActivity.launchMoviePlay(host.current!!, movie.vid)
        host.until("episode 1 after the delete") { host.player().titleTextView.text.toString() == "${movie.name} 第1集" }
    }
}
