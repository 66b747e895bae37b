/*
 * Opens movie 1001's comment tab as a guest, where the comment button leads to the login screen.
 * After going back and logging in, the test opens the comment box, taps the emoji button, types a
 * comment and sends it. It then checks the stored comment on the server and its arrival in the
 * paged list through the adapter's snapshot.
 */
package com.cyrelor.feifei.jobs

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.ui.movie.detail.MoviePlayActivity
import com.cyrelor.repository.repo.uidata.ICommentUi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Movie comments behind the login gate: send stays off while empty; a posted comment reaches the server
 * and shows in the list.
 */
@RunWith(RobolectricTestRunner::class)
class MovieCommentTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun postBehindLoginGate() {
        host.startToMain()
        MoviePlayActivity.launchMoviePlay(host.current!!, 1001)
        host.openCommentTab()
        host.click("btn_comment")
        assertEquals("LoginV2Activity", host.current!!.javaClass.simpleName)
        host.back()

        val uid = host.logInByPhone("13800000016")
        host.click("btn_comment")
        host.click("btn_emoji")
        // Send starts disabled while the box is empty; typing must enable it.
        assertFalse(host.view("btn_send").isEnabled)
        host.type("edit_comment_content", "好看的剧")
        assertTrue(host.view("btn_send").isEnabled)
        host.click("btn_send")
        host.until("the comment on the server") { host.server.state.comments.values.any { it.uid == uid } }
        // single fails if the user has more than one stored comment, so a double send would show
        // here.
        val mine = host.server.state.comments.values.single { it.uid == uid }
        assertEquals(1001 to "好看的剧", mine.vid to mine.content)
        @Suppress("UNCHECKED_CAST")
        val list = (host.view("recycler_view") as RecyclerView).adapter as PagingDataAdapter<ICommentUi, *>
        // The snapshot holds null for rows not loaded yet; the ?. calls skip them.
        host.until("the comment in the list") { list.snapshot().any { it?.content?.toString() == "好看的剧" } }
    }
}
