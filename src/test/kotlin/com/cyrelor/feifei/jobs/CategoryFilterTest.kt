package com.cyrelor.feifei.jobs

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.ui.main.movieseries.MovieCategoryFilterActivity
import com.cyrelor.feifei.ui.main.movieseries.tab.MovieSeriesCuratedTabFragment
import com.cyrelor.feifei.ui.movie.detail.MoviePlayActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The filter screen lists what the chosen filters select, keeps them while away, and 全部 resets a group. */
@RunWith(RobolectricTestRunner::class)
class CategoryFilterTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun filtersSelectKeepAndReset() {
        host.startToMain()
        host.launch(MovieCategoryFilterActivity::class.java)
        val screen = host.current as FragmentActivity
        val grid = screen.supportFragmentManager.fragments.filterIsInstance<MovieSeriesCuratedTabFragment>().single().gridAdapter
        val all = host.server.state.movies.values
        fun hot(p: (stubserver.State.Movie) -> Boolean) = all.filter(p).sortedWith(compareBy({ -it.playCount }, { it.vid })).map { it.vid }
        fun shown() = grid.snapshot().items.map { it.id }
        host.until("the list") { grid.itemCount > 0 }

        host.clickText("电影")
        host.until("the films") { shown() == hot { it.cid == 2 } }
        host.clickText("2024")
        host.until("the films of 2024") { shown() == hot { it.cid == 2 && it.year == 2024 } }
        // Both are read before leaving the screen, so the checks after back compare against the
        // filtered list as it was.
        val film = shown().first()
        val chosen = shown()

        // The cell at recycler position 1 is expected to open shown().first(), so the recycler
        // view holds one row ahead of the grid's items.
        val cell = (host.view("recycler_view") as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView
        cell.performClick()
        host.settle()
        assertEquals(MoviePlayActivity::class.java, host.current!!.javaClass)
        assertEquals(film, host.current!!.intent.getIntExtra("movieId", -1))
        host.back()
        assertEquals(screen, host.current)
        // Same ids in the same order after returning, so the filters were kept while away.
        assertEquals(chosen, shown())

        host.clickText("全部")   // the first group's 全部: any kind, still 2024
        host.until("everything of 2024") { shown() == hot { it.year == 2024 } }
    }
}
