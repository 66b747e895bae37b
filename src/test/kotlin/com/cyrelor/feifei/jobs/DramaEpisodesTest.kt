package com.cyrelor.feifei.jobs

import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.ui.main.home.HomeMainFragment
import com.cyrelor.feifei.ui.main.movieseries.tab.MovieSeriesTabFragment
import com.cyrelor.feifei.ui.shortdrama.SwipePlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A drama from the drama home opens the episode player; episode 1 plays on the player stand-in, a swipe
 * goes to episode 2 with the reward ad over it (ads on, every third episode from the second) and then the buy-VIP
 * dialog; the episode list (Compose) moves the pager to the chosen episode; like and favourite pass the login gate
 * (the app's own login) and reach the server.
 */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
class DramaEpisodesTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    /** The episode rows of the episode list: their number and the click a tap on the row makes. */
    private fun episodeRows(sheet: ComposeView): Map<Int, () -> Unit> {
        val root = sheet.getChildAt(0) as? RootForTest ?: return emptyMap()
        root.measureAndLayoutForTest()
        val owner = root.semanticsOwner
        val rows = linkedMapOf<Int, () -> Unit>()
        fun walk(node: SemanticsNode) {
            val text = node.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }.orEmpty()
            Regex("^第(\\d+)集").find(text)?.let { m ->
                var row: SemanticsNode? = node
                while (row != null && row.config.getOrNull(SemanticsActions.OnClick) == null) row = row.parent
                row?.config?.getOrNull(SemanticsActions.OnClick)?.action?.let { click -> rows[m.groupValues[1].toInt()] = { click() } }
            }
            node.children.forEach(::walk)
        }
        walk(owner.unmergedRootSemanticsNode)
        return rows
    }

    @Test
    fun episodesSwipeListRewardAdLikeAndFavourite() {
        val st = host.server.state
        st.adSwitch = 1
        host.startToMain()
        host.click("button_short_drama")
        val home = (host.current as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<HomeMainFragment>().single()
        host.until("the drama tab") { home.childFragmentManager.fragments.any { it is MovieSeriesTabFragment } }
        val tab = home.childFragmentManager.fragments.filterIsInstance<MovieSeriesTabFragment>().single()
        val drama = st.movies.values.first { it.type == 3 && it.needVip == 0 }
        host.until("the dramas") { tab.gridAdapter.snapshot().items.any { it.id == drama.vid } }
        tab.onMovieItemClick(tab.gridAdapter.snapshot().items.first { it.id == drama.vid }.asEntity())   // a tap on its cell
        host.settle()
        val player = host.current as SwipePlayerActivity
        val pager = player.viewPager
        host.until("episode 1 playing") {
            pager.adapter!!.itemCount == drama.episodes && player.manager.currentPosition == 0 && player.manager.isPlaying()
        }

        assertEquals(drama.desc.take(18), (ShortsSteps.find(ShortsSteps.page(pager), "tv_drama_description") as android.widget.TextView).text.toString().removeSuffix("..."))   // the drama's own data
        host.settle(1000)   // the player's own start of episode 1, half a second after the list, has passed
        host.until("the reward ad's id") { player.rewardAdId.isNotEmpty() }
        host.swipe("view_pager")
        host.until("the reward ad") { host.texts().any { it.startsWith("激励视频") } }
        assertFalse(player.manager.isPlaying())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))   // the ad's video plays to its end
        host.clickText("×")
        host.until("the buy-VIP dialog") { host.dialog != null && host.has("btn_accept") }
        host.click("btn_cancel")
        host.until("episode 2 playing") { player.manager.currentPosition == 1 && player.manager.isPlaying() }
        assertEquals(1, pager.currentItem)

        ShortsSteps.find(ShortsSteps.page(pager), "btn_collection")!!.performClick()
        host.settle()
        val sheet = (player.findViewById<ViewGroup>(com.cyrelor.feifei.R.id.root_view)).let { root ->
            (0 until root.childCount).map(root::getChildAt).filterIsInstance<ComposeView>().last()
        }
        host.until("the episode list") { episodeRows(sheet).isNotEmpty() }
        assertEquals(episodeRows(sheet).keys.sorted(), episodeRows(sheet).keys.toList())   // first episode first
        val (episode, tap) = episodeRows(sheet).entries.first { (n, _) -> n > 2 && (n - 1) % 3 != 1 }
        tap()
        host.until("episode $episode playing") {
            pager.currentItem == episode - 1 && player.manager.currentPosition == episode - 1 && player.manager.isPlaying()
        }

        val phone = "13800000035"
        ShortsSteps.find(ShortsSteps.page(pager), "btn_like")!!.performClick()
        host.settle()
        LoginSteps.loginByCode(host, phone)
        assertSame(player, host.current)
        val uid = st.userByPhone(phone)!!.id
        ShortsSteps.find(ShortsSteps.page(pager), "btn_like")!!.performClick()
        host.until("the like on the server") { st.likes[drama.vid]?.contains(uid) == true }
        ShortsSteps.find(ShortsSteps.page(pager), "btn_favorite")!!.performClick()
        host.until("the favourite on the server") { st.favourites[uid]?.containsKey(drama.vid) == true }
        assertEquals(episode - 1, pager.currentItem)
    }
}
