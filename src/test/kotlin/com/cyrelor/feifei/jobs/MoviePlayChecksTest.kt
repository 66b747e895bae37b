/*
 * Runs one logged-in session through three screens in turn, each launched from the current
 * activity and left with back() before the next: a play request for an id that yields no play
 * info, a VIP film's download links, and the fullscreen definition picker. Each check reads what
 * the app shows, either the latest tip dialog or the latest toast. For the copy it also reads the
 * server's telemetry count, so a refusal must be both told and never reported.
 */
package com.cyrelor.feifei.jobs

import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.ui.movie.detail.MoviePlayActivity
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Checks for a viewer without VIP: play info that fails to load is told; a VIP download link can't be
 * copied; 1080P (offered in the fullscreen player) can't be chosen.
 */
@RunWith(RobolectricTestRunner::class)
class MoviePlayChecksTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun vipOnlyChoicesAndFailedPlayInfo() {
        host.startToMain()
        host.logInByPhone("13800000014")
        MoviePlayActivity.launchMoviePlay(host.current!!, 999_999)
        host.until("the failed play info tip") { lastTip() == "获取播放信息失败~" }
        host.back()

        // The film is picked from the server's seed by its flags (type 2, needVip and showDownload
        // both 1), not by a fixed id; first throws if no movie matches.
        val film = host.server.state.movies.values.first { it.type == 2 && it.needVip == 1 && it.showDownload == 1 }
        MoviePlayActivity.launchMoviePlay(host.current!!, film.vid)
        host.until("the download links") { host.has("btn_copy") }
        host.click("btn_copy")
        assertEquals("需要开通VIP才能够复制下载地址哦~", lastTip())
        // Zero reports shows the refusal happens in the app before any copy is sent.
        assertEquals(0, host.server.state.telemetryCount("user/userCopyDownload"))
        host.back()

        MoviePlayActivity.launchMoviePlay(host.current!!, 1002)
        // Fullscreen is only entered once playback has started.
        host.until("playing") { host.player().currentState == GSYVideoView.CURRENT_STATE_PLAYING }
        host.click("fullscreen")
        host.click("btn_change_definition")
        host.clickText("1080P")
        assertEquals("开通影视卡才能获得尊享1080P哦~", ShadowToast.getTextOfLatestToast())
        // The definition button keeps its former label, so the refused choice was not applied.
        assertNotEquals("1080P", (host.view("btn_change_definition") as android.widget.TextView).text.toString())
    }
}
