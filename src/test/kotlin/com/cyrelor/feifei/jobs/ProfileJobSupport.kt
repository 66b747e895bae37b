package com.cyrelor.feifei.jobs

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cyrelor.feifei.AppHost
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.user.LoginRequest
import com.cyrelor.repository.repo.user.UserRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import stubserver.State
import java.time.Duration

/**
 * Helpers of the profile and settings job tests. Login goes through the app's own UserRepository from
 * Koin (send code, then phone + code), as the brief allows while the login screen is another issue's.
 */
internal fun AppHost.loginPhone(phone: String): State.User {
    val repo = GlobalContext.get().get<UserRepository>()
    runBlocking {
        repo.sendCode(phone).first { it !is Result.Loading }
        val login = repo.phoneLogin(LoginRequest(phone, server.state.lastSmsCode(phone))).first { it !is Result.Loading }
        check(login is Result.Success) { "login failed: $login" }
    }
    settle()
    return server.state.userByPhone(phone)!!
}

/**
 * Lets the app run in short steps until the text shows: a QMUI tip stays 1.5 s of the main looper's clock, less than
 * one settle() advances it, so tips are looked for while it runs.
 */
internal fun AppHost.sees(text: String, tries: Int = 100): Boolean {
    repeat(tries) {
        if (text in texts()) return true
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30))
        Thread.sleep(30)
    }
    return text in texts()
}

/** Taps a view without settling, so a tip it shows can be looked for with sees(). */
internal fun AppHost.tap(idName: String) {
    view(idName).performClick()
}

/** The view and all views under it. */
internal fun allViews(root: View): List<View> =
    listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { allViews(root.getChildAt(it)) } else emptyList()

/** The title a QMUI top bar shows (its title view is no TextView, so texts() leaves it out). */
internal fun AppHost.topBarTitle(idName: String = "top_bar"): String =
    (view(idName) as QMUITopBarLayout).topBar.title.toString()
