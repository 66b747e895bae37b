package com.cyrelor.feifei.jobs

import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.ui.movie.detail.MoviePlayActivity
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A series opens with its detail tab; an episode plays, its progress is saved, the next one follows. */
@RunWith(RobolectricTestRunner::class)
class MoviePlayTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun seriesPlaysEpisodesAndSavesProgress() {
        host.startToMain()
        val movie = host.server.state.movies.getValue(1001)
        MoviePlayActivity.launchMoviePlay(host.current!!, movie.vid)
        host.until("the detail from the server") {
            movie.name in host.texts() && (host.view("recommend_recycler_view") as RecyclerView).adapter!!.itemCount > 0
        }
        val texts = host.texts()
        assertTrue(texts.toString(), texts.contains(movie.name) && texts.contains(movie.desc))
        val sections = host.view("section_recycler_view") as RecyclerView
        assertEquals(movie.episodes, sections.adapter!!.itemCount)
        assertTrue((host.view("recommend_recycler_view") as RecyclerView).adapter!!.itemCount > 0)

        sections.scrollToPosition(1)
        host.until("episode 2's row") { sections.findViewHolderForAdapterPosition(1) != null }
        sections.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        host.until("episode 2 playing") {
            host.player().titleTextView.text.toString() == "${movie.name} 第2集" && host.player().currentState == GSYVideoView.CURRENT_STATE_PLAYING
        }
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, host.player().currentState)

        // moved to the episode's last seconds (the stand-in plays 45 minutes), it runs out: the next episode follows
        host.player().seekTo(host.player().duration - 5_000)
        val looper = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper())
        repeat(15) { if (host.player().currentState == GSYVideoView.CURRENT_STATE_PLAYING) looper.idleFor(java.time.Duration.ofSeconds(1)) }
        // (the player's title, which its controls show on a tap)
        host.until("episode 3 next") { host.player().titleTextView.text.toString() == "${movie.name} 第3集" }
        // the finished episode's progress was reported to the server
        host.until("episode 2's progress reported") { host.server.state.progress.values.flatMap { it.values }.any { it.vid == movie.vid && it.episode == 2 } }
        assertEquals(1, host.server.state.progress.values.flatMap { it.values }.count { it.vid == movie.vid && it.episode == 2 })
    }
}
