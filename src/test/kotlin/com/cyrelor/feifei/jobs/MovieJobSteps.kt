package com.cyrelor.feifei.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.views.FeifeiVideo
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.user.LoginRequest
import com.cyrelor.repository.repo.user.UserRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent

/** Steps the movie job tests share: a phone login through the app's own UserRepository, and finding views by text. */
internal fun AppHost.logInByPhone(phone: String): Int {
    // a session first (the guest's after a start), as a person logs in after the app has opened: a guest login still
    // under way would otherwise store its token over the phone login's
    until("a session") { server.state.userByToken(LoginSteps.token()) != null }
    val repo = KoinJavaComponent.get<UserRepository>(UserRepository::class.java)
    runBlocking { repo.sendCode(phone).first { it !is Result.Loading } }
    val code = server.state.lastSmsCode(phone)!!
    runBlocking { repo.phoneLogin(LoginRequest(phone, code)).first { it !is Result.Loading } }
    runBlocking { repo.getUserInfo() }
    settle()
    return server.state.userByPhone(phone)!!.id
}

/** The first visible view showing exactly [text] in [root] (the current screen when null). */
internal fun AppHost.viewWithText(text: String, root: View? = null): View {
    fun find(v: View): View? {
        if (v.visibility != View.VISIBLE) return null
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
        return null
    }
    val roots = listOfNotNull(root, dialog?.window?.decorView, current?.window?.decorView)
    return roots.firstNotNullOfOrNull(::find) ?: error("no \"$text\" on ${current?.javaClass?.simpleName}")
}

/** Clicks the view showing [text], or its nearest clickable ancestor, as a tap on it would. */
internal fun AppHost.clickText(text: String, root: View? = null) {
    var v: View? = viewWithText(text, root)
    while (v != null && !v.isClickable) v = v.parent as? View
    (v ?: error("\"$text\" is not clickable")).performClick()
    settle()
}

/** The player on the movie screen. */
internal fun AppHost.player(): FeifeiVideo = (view("container_video_player") as ViewGroup).getChildAt(0) as FeifeiVideo

/** The words of the latest tip (the app's QMUI tip dialog, shown for a moment), whether or not it is still up. */
internal fun lastTip(): String? {
    val root = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.window?.decorView ?: return null
    fun walk(v: View): String? = when {
        v is TextView && v.text.isNotBlank() -> v.text.toString()
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { walk(v.getChildAt(it)) }
        else -> null
    }
    return walk(root)
}

/** The movie screen's 评论 tab, chosen as its tab does (the pager turns to it) once the pager has its two pages. */
internal fun AppHost.openCommentTab() {
    until("the comment tab") { (view("view_pager") as androidx.viewpager.widget.ViewPager).adapter?.count == 2 }
    (view("view_pager") as androidx.viewpager.widget.ViewPager).currentItem = 1
    settle()
}
