/*
 * Opens the drama tab and waits until its grid and category rows hold as many items as the server
 * has type-3 movies and cid -1 categories. It then checks the grid's order, the row names and the
 * banner's top five. Finally it scrolls to the third grid cell, taps it, and checks that the swipe
 * player starts with that drama's id.
 */
package com.cyrelor.feifei.jobs

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.R
import com.cyrelor.feifei.ui.main.home.HomeMainFragment
import com.cyrelor.feifei.ui.main.movieseries.tab.MovieSeriesTabFragment
import com.cyrelor.feifei.ui.shortdrama.SwipePlayerActivity
import com.cyrelor.repository.network.Result
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The drama home tab shows the server's drama banner, categories, rows and list; a drama opens the swipe player. */
@RunWith(RobolectricTestRunner::class)
class DramaHomeTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun dramaHomeListsDramasAndOpensTheSwipePlayer() {
        host.startToMain()
        host.click("button_short_drama")
        val home = (host.current as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<HomeMainFragment>().single()
        host.until("the drama tab") { home.childFragmentManager.fragments.any { it is MovieSeriesTabFragment } }
        val tab = home.childFragmentManager.fragments.filterIsInstance<MovieSeriesTabFragment>().single()
        val st = host.server.state
        // The expectations come from the server's own data: movies with type 3 and categories with
        // cid -1.
        val dramas = st.movies.values.filter { it.type == 3 }
        val categories = st.categories.filter { it.cid == -1 }
        host.until("the dramas") { tab.gridAdapter.itemCount == dramas.size && tab.categoryRecommendAdapter.itemCount == categories.size }
        assertEquals(dramas.map { it.vid }, tab.gridAdapter.snapshot().items.map { it.id })
        // Reads the view model's current value directly; the cast throws if the rows are not a
        // Success.
        val rows = (tab.viewModel.movieCategoryRecommendsFlow.value as Result.Success).data!!
        assertEquals(categories.map { it.name }, rows.map { it.movieCategory.name })
        // The banner is expected to hold the highest scores first, with ties going to the lower
        // vid, five at most. For example, scores 9, 9 and 8 with vids 7, 3 and 5 give 3, 7, 5.
        val top = dramas.sortedWith(compareBy({ -it.score }, { it.vid })).take(5).map { it.vid }
        host.until("the banner") { (tab.viewModel.recommendBannerFlow.value as? Result.Success)?.data?.map { it.id } == top }

        // The third item of the paged snapshot; !! is needed because the snapshot's items are
        // nullable.
        val drama = tab.gridAdapter.snapshot().items[2]!!
        val list = tab.binding.recyclerView
        // Header rows come before the grid in the list's adapter. With 12 items in the list and 10
        // in the grid there are 2 header rows, so item 2 sits at position 2 + 2 = 4.
        val at = list.adapter!!.itemCount - tab.gridAdapter.itemCount + 2   // the grid follows the header rows
        list.scrollToPosition(at)   // down to the drama's cell, as a person scrolls
        // The view holder only exists once the list has laid out that position, so the test waits
        // for it.
        host.until("the drama's cell") { list.findViewHolderForAdapterPosition(at)!!.itemView.isShown }
        val cell = list.findViewHolderForAdapterPosition(at)!!.itemView
        assertEquals(drama.name, cell.findViewById<TextView>(R.id.movie_name).text.toString())
        cell.performClick()
        host.until("the swipe player") { host.current is SwipePlayerActivity }
        // The drama's id must arrive in EXTRA_VIDEO_ID; the default of -1 means no id was passed.
        assertEquals(drama.id, host.current!!.intent.getIntExtra(SwipePlayerActivity.EXTRA_VIDEO_ID, -1))
    }
}
