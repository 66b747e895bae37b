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

/** Issue 13 (2): the channels tab shows the server's channel tabs, each listing its own movies; switching is reported. */
@RunWith(RobolectricTestRunner::class)
class ChannelsTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun channelTabsShowTheirMoviesAndReportClicks() {
        host.startToMain()
        host.click("button_movie_series")
        host.settle(1500)
        val st = host.server.state
        val channels = st.bannerTabs
        assertTrue(host.texts().toString(), host.texts().containsAll(channels.map { it.tabName }))

        val clicksBefore = st.telemetryCount("stat/click/event")
        host.clickText(channels[1].tabName)
        host.settle(1500)
        assertEquals(clicksBefore + 1, st.telemetryCount("stat/click/event"))
        assertTrue(st.telemetry.last { it.path == "stat/click/event" }.body.contains(channels[1].tabName))

        val series = (host.current as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<MovieSeriesFragment>().single()
        val tabs = series.childFragmentManager.fragments.filterIsInstance<MovieSeriesTabFragment>()
        for (channel in channels.take(2)) {
            val tab = tabs.single { it.viewModel.cid == channel.id }
            val expected = st.movies.values.filter { it.cid == channel.id }.map { it.vid }
            assertEquals(expected, tab.gridAdapter.snapshot().items.map { it.id })
            assertEquals(st.categories.count { it.cid == channel.id }, tab.categoryRecommendAdapter.itemCount)
        }
    }
}
