package com.cyrelor.feifei.jobs

import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.R
import com.cyrelor.feifei.ui.movie.detail.MoviePlayActivity
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * With ads on, a non-VIP viewer gets the ad break; VIP免此广告 leads to the VIP screen; the reward ad
 * unlocks the episode only once its reward arrives; a VIP viewer gets no break (the break comes at 5 minutes of play).
 */
@RunWith(RobolectricTestRunner::class)
class MovieAdBreakTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    private fun playUntilBreak(vid: Int) {
        MoviePlayActivity.launchMoviePlay(host.current!!, vid)
        host.until("five minutes of play", 150_000) { host.player().let { it.isAdDialogShow() || it.currentPositionWhenPlaying > 301_000 } }
    }

    @Test
    fun adBreakRewardUnlockAndVip() {
        host.server.state.adSwitch = 1
        host.startToMain()
        val uid = host.logInByPhone("13800000015")
        playUntilBreak(1002)
        val player = host.player()
        assertTrue(player.isAdDialogShow())
        assertEquals(GSYVideoView.CURRENT_STATE_PAUSE, player.currentState)

        host.clickText("VIP免此广告", player)
        assertEquals("VipCardActivity", host.current!!.javaClass.simpleName)
        host.back()

        player.findViewById<android.view.View>(R.id.btn_cancel).performClick()   // the break's "watch an ad"
        host.settle(2000)
        host.clickText("×")                 // closed before its reward: the episode stays locked
        assertTrue(player.isAdDialogShow())
        player.findViewById<android.view.View>(R.id.btn_cancel).performClick()
        host.settle(16_000)
        host.clickText("×")
        assertFalse(player.isAdDialogShow())
        assertFalse(player.mShowAd)
        host.back()

        host.server.state.users.getValue(uid).apply { vipType = 1; vipId = 1; vipExpireAt = System.currentTimeMillis() / 1000 + 30 * 86_400 }
        host.logInByPhone("13800000015")
        playUntilBreak(1004)
        assertTrue(host.player().isVip)
        assertFalse(host.player().isAdDialogShow())
    }
}
