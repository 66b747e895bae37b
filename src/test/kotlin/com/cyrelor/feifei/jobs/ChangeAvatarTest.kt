package com.cyrelor.feifei.jobs

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.R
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

/** The profile avatar opens the server's avatars; another one chosen is ringed and saved. */
@RunWith(RobolectricTestRunner::class)
class ChangeAvatarTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    /**
     * Blocks for the first value of the repository's avatar flow, taken from the app's Koin
     * container rather than from the screen.
     */
    private fun shownAvatar() = runBlocking { GlobalContext.get().get<UserRepository>().getUserAvatar().first() }

    @Test
    fun chosenAvatarIsSavedAndShown() {
        host.startToMain()
        host.until("guest session") { host.server.state.userByToken(LoginSteps.token())?.guest == true }
        LoginSteps.openAndLogin(host, "13800001617")
        host.until("logged in") {
            host.server.state.userByToken(LoginSteps.token())?.phone == "13800001617" && host.current?.javaClass?.simpleName == "MainActivity"
        }
        val me = host.server.state.userByPhone("13800001617")!!
        host.click("button_profile")
        host.until("avatar tappable for a logged-in user") { host.view("avatar").hasOnClickListeners() }
        host.click("avatar")
        assertEquals("ChangeAvatarActivity", host.current!!.javaClass.simpleName)

        val list = host.view("recycler_view") as RecyclerView
        val icons = host.server.state.headIcons
        // Any avatar other than the current one, so the tap is a real change; this needs at least
        // two server avatars.
        val chosen = icons.first { it != me.headicon }
        host.until("the server's avatars listed") {
            list.adapter!!.itemCount == icons.size && list.findViewHolderForAdapterPosition(icons.indexOf(chosen)) != null
        }
        fun bordered(name: String) = list.findViewHolderForAdapterPosition(icons.indexOf(name))!!.itemView.findViewById<View>(R.id.avatar).background != null
        list.findViewHolderForAdapterPosition(icons.indexOf(chosen))!!.itemView.performClick()
        host.settle()
        // The choice is ringed, the current avatar not, and it can be saved.
        assertTrue(bordered(chosen) && !bordered(me.headicon) && host.view("btn_save").isEnabled)
        host.click("btn_save")

        host.until("avatar saved") { me.headicon == chosen }
        host.until("back on the profile") { host.current!!.javaClass.simpleName == "MainActivity" }
        // The repository holds a path; its last segment without .png must be the chosen name, e.g.
        // .../a3.png gives a3.
        host.until("new avatar shown") { shownAvatar()?.substringAfterLast('/')?.removeSuffix(".png") == chosen }
    }
}
