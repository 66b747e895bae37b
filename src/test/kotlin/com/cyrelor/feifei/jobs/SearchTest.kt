/*
 * Runs one search session through several keywords, each time comparing the result adapter's
 * titles with the server's movie names that contain the keyword, so the expected set comes from
 * the seed rather than a fixed list. The helpers look up the live list on every call, since
 * searches replace its content. Collecting is tried as a guest and again after logging in. The hot
 * list is rebuilt here with a daily rotation that the app's list must match in its first ten ids.
 */
package com.cyrelor.feifei.jobs

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.R
import com.cyrelor.feifei.ui.main.home.home.adapter.HomeAdapter
import com.cyrelor.feifei.ui.main.search.UnifiedSearchResultAdapter
import com.cyrelor.feifei.ui.movie.detail.MoviePlayActivity
import com.cyrelor.repository.repo.search.SearchRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate
import java.util.Collections

/** Results differ by keyword, keywords are kept in the history, collecting needs a login, a result opens its player; an empty box shows today's hot list and a guess chip searches. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    private fun list() = host.view("recycler_view") as RecyclerView
    /**
     * snapshot() reads the adapter's loaded items, which can include rows not yet laid out.
     */
    private fun shown() = (list().adapter as UnifiedSearchResultAdapter).snapshot().items.map { it.title }
    /**
     * Matching is by substring, so 重生 matches any title holding it; as a set, order is ignored.
     */
    private fun hits(key: String) = host.server.state.movies.values.filter { key in it.name }.map { it.name }.toSet()
    private fun row(i: Int) = list().findViewHolderForAdapterPosition(i)!!.itemView

    @Test
    fun keywordResultsHistoryCollectAndOpen() {
        host.startToMain()
        host.click("button_short_drama")
        host.type("edit_search_home", "重生")
        host.click("btn_search_home")
        assertEquals("SearchActivity", host.current!!.javaClass.simpleName)
        // row(0).isShown makes sure later clicks land on a row that is actually laid out.
        host.until("results for 重生") { shown().toSet() == hits("重生") && list().visibility == View.VISIBLE && row(0).isShown }
        assertTrue(host.texts().toString(), host.texts().containsAll(hits("重生")))

        host.type("edit_search", "星际")
        host.enter("edit_search")
        host.until("results for 星际") { shown().toSet() == hits("星际") && list().visibility == View.VISIBLE && row(0).isShown }
        val repo = KoinJavaComponent.get<SearchRepository>(SearchRepository::class.java)
        // The history is read through the repository's flow, taking its first emission each try.
        host.until("both keywords in the history") {
            runBlocking { repo.recentSearchHistories().first() }.map { it.id }.containsAll(listOf("重生", "星际"))
        }

        val movie = host.server.state.movies.values.single { it.name == shown()[0] }
        // As a guest this tap leads to login; after loginByCode the test must be back on
        // SearchActivity to tap again.
        row(0).findViewById<View>(R.id.btn_favorite).performClick()
        host.settle()
        LoginSteps.loginByCode(host, "13700137013")
        assertEquals("SearchActivity", host.current!!.javaClass.simpleName)
        row(0).findViewById<View>(R.id.btn_favorite).performClick()
        val uid = host.server.state.userByPhone("13700137013")!!.id
        // Favourites are checked on the server by uid; orEmpty covers a user with none yet.
        host.until("the result collected") { host.server.state.favourites[uid].orEmpty().containsKey(movie.vid) }

        row(0).performClick()
        host.settle()
        assertEquals(MoviePlayActivity::class.java, host.current!!.javaClass)   // 星际拾荒者 is a film
        // The player gets the vid under the movieId extra; -1 would mean the extra is missing.
        assertEquals(movie.vid, host.current!!.intent.getIntExtra("movieId", -1))

        host.back()
        host.click("btn_search")   // the box empties and today's hot list comes back
        val films = host.server.state.movies.values.filter { it.type != 3 }.toMutableList()
        // The films other than type 3 are rotated by today's epoch day modulo their count; with 12
        // films on day 20000 that is a rotation by 8, moving the last 8 to the front.
        Collections.rotate(films, (LocalDate.now().toEpochDay() % films.size).toInt())
        val hot = host.view("search_hot") as RecyclerView
        // Ten ids are taken from each side and compared in order.
        host.until("today's hot list") { (hot.adapter as HomeAdapter).snapshot().items.take(10).map { it.id } == films.take(10).map { it.vid } && hot.isShown }
        // The chip is found by its text and clicked through its nearest clickable ancestor.
        host.clickText("总裁")   // a guess chip
        host.until("results for 总裁") { shown().toSet() == hits("总裁") && list().visibility == View.VISIBLE && row(0).isShown }
    }
}
