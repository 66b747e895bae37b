package com.cyrelor.feifei.jobs

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.R
import com.cyrelor.feifei.ui.movie.detail.MoviePlayActivity
import com.cyrelor.feifei.ui.redpacket.RedPacketH5Activity
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The watch-time coin task on the movie screen: while the film plays the task view counts down the
 * server's task; when it is done the reward is claimed from the server (成功领取N金币) and the next task counts; the
 * gift opens the red-packet page, the close button puts the task away.
 */
@RunWith(RobolectricTestRunner::class)
class WatchTaskTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    private fun task(): View = (host.current as MoviePlayActivity).binding.videoTaskView
    private fun shown(id: Int) = task().isShown && task().findViewById<View>(id).isShown
    private fun mission() = task().findViewById<TextView>(R.id.text_mission).text.toString()
    private fun tap(id: Int) { task().findViewById<View>(id).performClick(); host.settle() }

    @Test
    fun watchTimeEarnsCoins() {
        host.startToMain()
        val st = host.server.state
        host.until("the guest session") { st.userByToken(LoginSteps.token()) != null }
        val user = st.userByToken(LoginSteps.token())!!
        val (first, next) = st.taskLadder
        MoviePlayActivity.launchMoviePlay(host.current!!, 1002)
        host.until("the film playing") { host.player().currentState == GSYVideoView.CURRENT_STATE_PLAYING }
        host.until("the task counting") { shown(R.id.layout_progress) && mission() == "看1分钟视频\n领取${first.reward}金币" }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(first.seconds.toLong()))   // the film plays on
        host.until("the reward to claim") { shown(R.id.button_reward_gold) }
        val coins = synchronized(st) { user.coins }
        tap(R.id.button_reward_gold)
        host.until("the reward claimed") { ShadowToast.getTextOfLatestToast() == "成功领取${first.reward}金币" && user.taskIndex == 1 }
        assertEquals(coins + first.reward, synchronized(st) { user.coins })
        host.until("the next task counting") { shown(R.id.layout_progress) && mission() == "看1分钟视频\n领取${next.reward}金币" }

        tap(R.id.image_gift_progress)
        host.until("the red-packet page") { host.current is RedPacketH5Activity }
        host.back()
        host.until("back on the film") { host.current is MoviePlayActivity }
        tap(R.id.button_close)
        assertEquals(View.GONE, task().visibility)
    }
}
