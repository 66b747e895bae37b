package com.cyrelor.feifei.jobs

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.ui.movie.detail.MoviePlayActivity
import com.cyrelor.repository.repo.uidata.ICommentUi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * What a signed-in viewer does with the comments of a movie: like and reply to another's comment, sort
 * the list (最热 / 最新), copy and delete their own comment, report another's.
 */
@RunWith(RobolectricTestRunner::class)
class MovieCommentActionsTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    private fun list() = host.view("recycler_view") as RecyclerView

    /** What the list holds, top to bottom (null for a row not loaded yet). */
    @Suppress("UNCHECKED_CAST")
    private fun contents() = (list().adapter as PagingDataAdapter<ICommentUi, *>).snapshot().map { it?.content?.toString() }

    /** The row showing [content], scrolled into view as a person would (null until it is laid out). */
    private fun row(content: String): View? {
        val at = contents().indexOf(content).takeIf { it >= 0 } ?: return null
        return list().findViewHolderForAdapterPosition(at)?.itemView ?: null.also { list().scrollToPosition(at) }
    }

    private fun inRow(content: String, idName: String): View? =
        row(content)?.findViewById(host.current!!.resources.getIdentifier(idName, "id", host.current!!.packageName))

    private fun tap(content: String, idName: String) {
        host.until("the row of $content") { inRow(content, idName) != null }
        inRow(content, idName)!!.performClick()
        host.settle()
    }

    private fun firstRowShows(content: String) = contents().firstOrNull() == content

    @Test
    fun likeReplySortCopyDeleteReport() {
        FeedSteps.withoutCollections(host)
        host.startToMain()
        val uid = host.logInByPhone("13800000018")
        MoviePlayActivity.launchMoviePlay(host.current!!, 1001)
        host.openCommentTab()
        val others = host.server.state.comments.values.filter { it.vid == 1001 }
        val other = others.minBy { it.likes.size }
        // room-paging 2.8.4 (the only one served) drops the change that a write makes while a new list's first read
        // runs; with the stand-in answering at once, the comments can then be stored while the list stays on 暂无评论.
        // A person then turns the list to 最新 and back to 最热, which reads the stored comments again; so does the test.
        val shown = { contents().containsAll(others.map { it.content }) }
        if (runCatching { host.until("the comments", 20_000, shown) }.isFailure) {
            host.clickText("最新")
            host.clickText("最热")
        }
        host.until("the comments", done = shown)
        assertEquals(true, firstRowShows(others.maxBy { it.likes.size }.content))   // 最热 first

        tap(other.content, "btn_like")
        host.until("the like") { uid in other.likes && (inRow(other.content, "btn_like") as TextView).text.toString() == "${other.likes.size}" }
        tap(other.content, "btn_reply")
        host.type("edit_comment_content", "说得对")
        host.click("btn_send")
        host.until("the reply under the comment") {
            host.server.state.replies.values.any { it.commentId == other.id && it.uid == uid && it.content == "说得对" } &&
                (inRow(other.content, "sub_comment_container") as ViewGroup).childCount == 1
        }

        host.click("btn_comment")
        host.type("edit_comment_content", "我的评论")
        host.click("btn_send")
        host.until("my comment in the list") { "我的评论" in contents() }
        host.clickText("最新")
        host.until("newest first") { firstRowShows("我的评论") }

        tap("我的评论", "btn_more")
        host.clickText("复制")
        val clipboard = host.current!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("我的评论", clipboard.primaryClip!!.getItemAt(0).text.toString())
        tap("我的评论", "btn_more")
        host.clickText("删除")
        val mine = host.server.state.comments.values.single { it.uid == uid }
        host.until("my comment deleted") { mine.status == 3 && inRow("我的评论", "btn_more")?.visibility != View.VISIBLE }

        tap(other.content, "btn_more")
        host.clickText("举报")
        host.until("the report") { other.status == 2 && lastTip() == "举报成功" }
    }
}
