/*
 * Tests the comment sheet of a feed video. Collections are cleared first, so the feed does not
 * open a collection over the sheet. A guest tap on btn_comment must lead to the login screen.
 * After logging in, the test posts a comment, a reply and a like and checks each on host.server;
 * it then copies the comment and reads it from the system clipboard. Rows are found by matching
 * comment text in the PagingDataAdapter snapshot and then looking up the bound view holder. That
 * is why most steps wait with until rather than reading the views at once.
 */
package com.cyrelor.feifei.jobs

import android.widget.EditText
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.ui.loginv2.LoginV2Activity
import com.cyrelor.feifei.ui.shortdrama.VideoCommentBottomSheetFragment
import com.cyrelor.repository.repo.uidata.ICommentUi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Comments on a short video from the feed's comment button: writing is behind the login gate; a posted
 * comment, a reply to it and a like reach the server and show in the list; 复制 copies (已复制).
 */
@RunWith(RobolectricTestRunner::class)
class VideoCommentTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    /**
     * !! fails the test if no comment sheet is showing.
     */
    private fun sheet() = ShortsSteps.sheet<VideoCommentBottomSheetFragment>(host)!!
    /**
     * find skips views that are not visible, so an id hidden at that moment fails here.
     */
    private fun sheetView(id: String) = ShortsSteps.find(sheet().requireView(), id)!!

    private fun list() = (sheetView("recycler_view") as RecyclerView)

    /**
     * The adapter's cast to PagingDataAdapter<ICommentUi, *> cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    private fun row(text: String) = list().let { rv ->
        val pos = (rv.adapter as PagingDataAdapter<ICommentUi, *>).snapshot().indexOfFirst { it?.content?.toString() == text }
        // snapshot may hold null placeholders, hence it?.content. The row is null while its holder
        // is not bound, so callers inside until keep waiting.
        rv.findViewHolderForAdapterPosition(pos)?.itemView
    }

    private fun send(text: String) {
        // The input appears only after btn_comment or btn_reply is clicked, so both callers click
        // first and this waits for it.
        host.until("the input") { ShortsSteps.find(sheet().requireView(), "edit_comment_content") != null }
        (sheetView("edit_comment_content") as EditText).setText(text)
        sheetView("btn_send").performClick()
    }

    @Test
    fun commentReplyLikeCopy() {
        // Runs before startToMain, so no feed video belongs to a collection, and the 10 s
        // collection sheet never covers the comment sheet.
        FeedSteps.withoutCollections(host)
        host.startToMain()
        host.until("the first feed page") { FeedSteps.pager(host).adapter!!.itemCount > 0 && FeedSteps.page(host) != null }
        val video = host.server.state.shorts.values.first { it.title == FeedSteps.text(host, "tv_video_title") }
        FeedSteps.tap(host, "layout_comment")
        host.until("the comment sheet") { ShortsSteps.sheet<VideoCommentBottomSheetFragment>(host) != null }

        sheetView("btn_comment").performClick()             // a guest is sent to the login screen
        host.until("the login gate") { host.current is LoginV2Activity }
        LoginSteps.loginByCode(host, "13800000153")
        // The test expects the comment sheet to still be open on the feed after login, as
        // sheetView is used next.
        host.until("back on the feed") { host.current!!.javaClass.simpleName == "MainActivity" }
        val uid = host.server.state.userByPhone("13800000153")!!.id

        sheetView("btn_comment").performClick()
        send("这段拍得真好")
        host.until("the comment on the server") { host.server.state.comments.values.any { it.uid == uid } }
        // single throws if this user has more than one comment, which keeps the reply and like
        // steps on the one comment.
        val mine = host.server.state.comments.values.single { it.uid == uid }
        // Checking both pairs together shows the video and the text in one failure message.
        assertEquals(video.id to "这段拍得真好", mine.vid to mine.content)
        host.until("the comment in the list") { row("这段拍得真好") != null }

        ShortsSteps.find(row("这段拍得真好")!!, "btn_reply")!!.performClick()
        send("同意")
        host.until("the reply on the server") { host.server.state.replies.values.any { it.commentId == mine.id && it.content == "同意" && it.uid == uid } }

        ShortsSteps.find(row("这段拍得真好")!!, "btn_like")!!.performClick()
        // Reads the likes of the server object fetched earlier, so this passes only if the server
        // adds to that same object.
        host.until("the like on the server") { mine.likes.contains(uid) }
        // The comment is new and liked once, so the button text must read "1".
        host.until("the like shown") { (ShortsSteps.find(row("这段拍得真好")!!, "btn_like") as android.widget.TextView).text == "1" }

        ShortsSteps.find(row("这段拍得真好")!!, "btn_more")!!.performClick()
        host.until("the menu") { "复制" in host.texts() }
        host.clickText("复制")
        host.until("the copy tip") { LoginSteps.lastTip().contains("已复制") }
        // primaryClip!! fails if nothing was copied. Item 0 holds the copied text.
        val clip = sheet().requireContext().getSystemService(android.content.ClipboardManager::class.java).primaryClip!!
        assertEquals("这段拍得真好", clip.getItemAt(0).text.toString())
    }
}
