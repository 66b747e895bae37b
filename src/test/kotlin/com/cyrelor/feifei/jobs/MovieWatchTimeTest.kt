package com.cyrelor.feifei.jobs

import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.ui.movie.detail.MoviePlayActivity
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Watching a movie is a duration session (MovieDurationManager, started when the player plays); leaving
 * the screen ends it, its trace goes out at once (user/collectLog) and the stored record is sent by the sync service's
 * next pass (user/userWatchLog, in seconds). The service passes once a minute from the app's start (real time), so the
 * test waits up to that long.
 */
@RunWith(RobolectricTestRunner::class)
class MovieWatchTimeTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    private fun sent(path: String) = synchronized(host.server.state) { host.server.state.telemetry.filter { it.path == path } }

    @Test
    fun watchTimeIsReported() {
        host.startProcessLifecycle()
        host.startToMain()
        val uid = host.logInByPhone("13800000019")
        MoviePlayActivity.launchMoviePlay(host.current!!, 1002)
        host.until("playing") { host.player().currentState == GSYVideoView.CURRENT_STATE_PLAYING }
        val started = System.currentTimeMillis()
        host.settle(3000)   // watching for a while (the session counts wall-clock time)
        host.back()
        val watched = (System.currentTimeMillis() - started) / 1000

        host.until("the session's trace") {
            sent("user/collectLog").any { "DURATION_SESSION_START" in it.body && "DURATION_SESSION_STOP" in it.body && "\\\"movieId\\\":1002" in it.body }
        }
        host.until("the watch time", 90_000) { sent("user/userWatchLog").any { "\"vid\":1002" in it.body } }
        val logs = sent("user/userWatchLog")
        assertEquals(logs.joinToString { it.body }, 1, logs.count { "\"vid\":1002" in it.body })
        val log = logs.single { "\"vid\":1002" in it.body }
        assertEquals(uid, log.userId)
        assertTrue(log.body, "\"v_index\":1," in log.body)
        val seconds = Regex("\"behavior_time\":(\\d+)").find(log.body)!!.groupValues[1].toLong()
        assertTrue("$seconds s of $watched s", seconds in 3..watched + 1)
    }
}
