/*
 * Opens the channels tab and waits until every channel tab name from the server is on screen. It
 * then taps the second channel and checks that exactly one click event naming it reaches the
 * telemetry. Last, it checks that the first two channels' tab fragments list the server's movies
 * in server order, with one category row per matching category.
 */
package com.cyrelor.feifei.jobs

import androidx.fragment.app.FragmentActivity
import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.ui.main.movieseries.MovieSeriesFragment
import com.cyrelor.feifei.ui.main.movieseries.tab.MovieSeriesTabFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The channels tab shows the server's channel tabs, each listing its own movies; switching is reported. */
@RunWith(RobolectricTestRunner::class)
class ChannelsTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun channelTabsShowTheirMoviesAndReportClicks() {
        host.startToMain()
        host.click("button_movie_series")
        val st = host.server.state
        val channels = st.bannerTabs
        host.until("the channel tabs") { host.texts().containsAll(channels.map { it.tabName }) }

        // The count is taken before the tap so that the single event the tap adds can be told
        // apart.
        val clicksBefore = st.telemetryCount("stat/click/event")
        host.clickText(channels[1].tabName)
        host.until("the click reported") { st.telemetryCount("stat/click/event") > clicksBefore }
        assertEquals(clicksBefore + 1, st.telemetryCount("stat/click/event"))
        // The telemetry list is read under the state's lock, and the newest click event must
        // contain the tapped channel's name.
        assertTrue(synchronized(st) { st.telemetry.last { it.path == "stat/click/event" } }.body.contains(channels[1].tabName))

        val series = (host.current as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<MovieSeriesFragment>().single()
        // Each tab fragment is found by its view model's cid; single fails if no fragment, or more
        // than one, has that cid.
        fun tab(cid: Int) = series.childFragmentManager.fragments.filterIsInstance<MovieSeriesTabFragment>().single { it.viewModel.cid == cid }
        // Only the first two channels are checked, the second of which was just opened.
        for (channel in channels.take(2)) {
            val expected = st.movies.values.filter { it.cid == channel.id }.map { it.vid }
            host.until("the lists of ${channel.tabName}") {
                // The grid must list that channel's movie ids in the same order as the server's
                // movies map.
                tab(channel.id).gridAdapter.snapshot().items.map { it.id } == expected &&
                    tab(channel.id).categoryRecommendAdapter.itemCount == st.categories.count { it.cid == channel.id }
            }
        }
    }
}
