package com.cyrelor.feifei.jobs

import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.ui.movie.detail.MoviePlayActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 14 (3): movie comments behind the login gate: send stays off while empty; a posted comment reaches the server. */
@RunWith(RobolectricTestRunner::class)
class MovieCommentTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun postBehindLoginGate() {
        host.startToMain()
        MoviePlayActivity.launchMoviePlay(host.current!!, 1001)
        host.settle(1000)
        host.clickText("评论")
        host.click("btn_comment")
        assertEquals("LoginV2Activity", host.current!!.javaClass.simpleName)
        host.back()

        val uid = host.logInByPhone("13800000016")
        host.click("btn_comment")
        host.click("btn_emoji")
        assertFalse(host.view("btn_send").isEnabled)
        host.type("edit_comment_content", "好看的剧")
        assertTrue(host.view("btn_send").isEnabled)
        host.click("btn_send")
        host.settle(1000)
        val mine = host.server.state.comments.values.single { it.uid == uid }
        assertEquals(1001 to "好看的剧", mine.vid to mine.content)
    }
}
