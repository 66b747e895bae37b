package com.cyrelor.feifei.jobs

import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.ui.movie.detail.MoviePlayActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 14 (1) checks: a VIP download link needs VIP; play info that fails to load is told. */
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
        host.settle(1000)
        assertEquals("获取播放信息失败~", lastTip())
        host.back()

        val film = host.server.state.movies.values.first { it.type == 2 && it.needVip == 1 && it.showDownload == 1 }
        MoviePlayActivity.launchMoviePlay(host.current!!, film.vid)
        repeat(10) { if (!host.has("btn_copy")) host.settle() }
        host.click("btn_copy")
        assertEquals("需要开通VIP才能够复制下载地址哦~", lastTip())
        assertEquals(0, host.server.state.telemetryCount("user/userCopyDownload"))
    }
}
