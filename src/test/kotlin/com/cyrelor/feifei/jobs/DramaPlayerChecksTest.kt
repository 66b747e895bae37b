package com.cyrelor.feifei.jobs

import android.content.Intent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.ui.shortdrama.SwipePlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/**
 * The episode player's checks: no drama id → 剧集ID无效 and the screen closes; a missing episode plays
 * episode 1; a paid episode for a viewer without VIP gets the server's refusal (-2305) and the VIP prompt.
 */
@RunWith(RobolectricTestRunner::class)
class DramaPlayerChecksTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun noIdMissingEpisodeAndVipRefusal() {
        host.startToMain()
        val noId = host.launch(SwipePlayerActivity::class.java, Intent(RuntimeEnvironment.getApplication(), SwipePlayerActivity::class.java))
        assertEquals("剧集ID无效", ShadowToast.getTextOfLatestToast())
        assertTrue(noId.isFinishing)

        SwipePlayerActivity.start(host.current!!, 1024, 99)       // 30 episodes
        host.settle()
        host.until("episode 1 of drama 1024") { (host.view("view_pager") as ViewPager2).adapter!!.itemCount == 30 }
        assertEquals("请求的剧集不可用，从第一集开始播放", ShadowToast.getTextOfLatestToast())
        assertEquals(0, (host.view("view_pager") as ViewPager2).currentItem)
        host.back()

        SwipePlayerActivity.start(host.current!!, 1023, 12)       // needs VIP from episode 11 (12: no reward ad)
        host.settle()
        host.until("the VIP prompt") { host.view("vip_prompt_view").visibility == View.VISIBLE }
    }
}
