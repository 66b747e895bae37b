package com.cyrelor.feifei.jobs

import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.AppHost
import com.cyrelor.repository.repo.user.UserRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** Issue 16 (2): the profile avatar opens the server's avatars; saving without a choice is refused, a choice is saved. */
@RunWith(RobolectricTestRunner::class)
class ChangeAvatarTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun chosenAvatarIsSavedAndShown() {
        host.startToMain()
        val me = host.loginPhone("13800001617")
        host.click("button_profile")
        host.click("avatar")
        assertEquals("ChangeAvatarActivity", host.current!!.javaClass.simpleName)

        host.tap("btn_save")
        assertTrue(host.texts().toString(), host.sees("未选择头像"))

        val list = host.view("recycler_view") as RecyclerView
        assertEquals(host.server.state.headIcons.size, list.adapter!!.itemCount)
        val chosen = host.server.state.headIcons.first { it != me.headicon }
        val position = host.server.state.headIcons.indexOf(chosen)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        host.settle()
        host.click("btn_save")

        assertEquals(chosen, me.headicon)
        assertEquals("MainActivity", host.current!!.javaClass.simpleName)
        val shown = runBlocking { GlobalContext.get().get<UserRepository>().getUserAvatar().first() }
        assertEquals(chosen, shown!!.substringAfterLast('/').removeSuffix(".png"))
    }
}
