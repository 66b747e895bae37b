package com.cyrelor.feifei.jobs

import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.ui.main.home.home.adapter.HomeAdapter
import com.cyrelor.feifei.ui.main.movieseries.detail.MovieCategoryDetailActivity
import com.cyrelor.feifei.ui.movie.detail.MoviePlayActivity
import com.cyrelor.repository.network.api.model.movie.MovieCategory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A category's detail screen lists that category's titles, hottest first; a film opens the movie player. */
@RunWith(RobolectricTestRunner::class)
class CategoryDetailTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun categoryListsItsTitlesAndOpensOne() {
        host.startToMain()
        val st = host.server.state
        val category = st.categories.first { it.name == "动作" }
        MovieCategoryDetailActivity.start(host.current!!, MovieCategory(category.id, category.name, null, null, null, null), category.cid)
        host.settle()
        assertEquals(MovieCategoryDetailActivity::class.java, host.current!!.javaClass)
        val list = host.view("recycler_view") as RecyclerView
        // Play count descending, then vid ascending on ties: counts 90, 90 and 50 with vids 4, 3
        // and 7 give 3, 4, 7.
        val expected = st.movies.values.filter { category.id in it.cats }.sortedWith(compareBy({ -it.playCount }, { it.vid }))
        // Polled because the list fills only after the server answers; the last condition makes
        // sure row 0 has a view holder that can be clicked.
        host.until("the category's titles") {
            (list.adapter as HomeAdapter).snapshot().items.map { it.id } == expected.map { it.vid } &&
                host.texts().containsAll(listOf(category.name, expected[0].name)) && list.findViewHolderForAdapterPosition(0) != null
        }

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        host.settle()
        assertEquals(MoviePlayActivity::class.java, host.current!!.javaClass)
        assertEquals(expected[0].vid, host.current!!.intent.getIntExtra("movieId", -1))
    }
}
