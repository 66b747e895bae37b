package com.cyrelor.feifei.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.ui.loginv2.LoginV2Activity

/** Steps shared by the short-video / short-drama job tests. */
object ShortsSteps {

    /** Logs [phone] in through the app's own login screen (phone, SMS code from the stand-in server, agreement, 登录). */
    fun login(host: AppHost, phone: String) {
        if (host.current !is LoginV2Activity) host.launch(LoginV2Activity::class.java)
        host.type("edit_phone", phone)
        host.click("btn_send_code")
        host.type("edit_verify_code", host.server.state.lastSmsCode(phone))
        host.view("text_login_agreement").isSelected = true
        host.click("btn_login")
        host.settle(2500)
    }

    /** Every fragment shown by the current activity, nested ones too. */
    fun fragments(host: AppHost): List<Fragment> {
        val out = mutableListOf<Fragment>()
        fun walk(list: List<Fragment>) { list.forEach { out += it; walk(it.childFragmentManager.fragments) } }
        (host.current as? FragmentActivity)?.let { walk(it.supportFragmentManager.fragments) }
        return out
    }

    /** The dialog fragment of type [T] on screen, if any. */
    inline fun <reified T : DialogFragment> sheet(host: AppHost): T? = fragments(host).filterIsInstance<T>().firstOrNull { it.dialog?.isShowing == true }

    /** Finds the visible view with the id [idName] under [root]. */
    fun find(root: View, idName: String): View? {
        val id = root.resources.getIdentifier(idName, "id", root.context.packageName)
        fun walk(v: View): View? {
            if (v.visibility != View.VISIBLE) return null
            if (v.id == id) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))?.let { return it }
            return null
        }
        return walk(root)
    }

    fun dump(v: View, depth: Int = 0, out: StringBuilder = StringBuilder()): StringBuilder {
        val name = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
        out.append("  ".repeat(depth)).append(v.javaClass.simpleName).append(" #").append(name)
            .append(if (v.visibility == View.VISIBLE) "" else " (hidden)")
            .append(if (v is TextView) " '" + v.text + "'" else "").append('\n')
        if (v is ViewGroup && v.visibility == View.VISIBLE) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1, out)
        return out
    }
}

/** The short-video feed tab (ShortVideoFragment) of the main screen, and its pager's pages. */
internal object FeedSteps {

    fun fragment(host: AppHost): Fragment = ShortsSteps.fragments(host).first { it.javaClass.simpleName == "ShortVideoFragment" }

    fun pager(host: AppHost): androidx.viewpager2.widget.ViewPager2 =
        ShortsSteps.find(fragment(host).requireView(), "view_pager") as androidx.viewpager2.widget.ViewPager2

    /** The page shown at [position] (bound by the pager's RecyclerView), or null while it isn't laid out. */
    fun page(host: AppHost, position: Int = pager(host).currentItem): View? =
        (pager(host).getChildAt(0) as androidx.recyclerview.widget.RecyclerView).findViewHolderForAdapterPosition(position)?.itemView

    /** Taps the view [idName] on the current page, as a finger on it would. */
    fun tap(host: AppHost, idName: String, position: Int = pager(host).currentItem) {
        host.until("#$idName on page $position") { page(host, position)?.let { ShortsSteps.find(it, idName) } != null }
        ShortsSteps.find(page(host, position)!!, idName)!!.performClick()
        host.settle()
    }

    /** Swipes the feed on to the page of video [vid] (loaded already) and waits until it is laid out. */
    fun goTo(host: AppHost, vid: Int): Int {
        val list = (pager(host).adapter as androidx.recyclerview.widget.ListAdapter<*, *>).currentList
        val pos = list.indexOfFirst { (it as com.cyrelor.feifei.ui.main.video.UnifiedVideoItemWrapper).id == vid }
        check(pos >= 0) { "video $vid not in the feed" }
        pager(host).currentItem = pos
        host.until("page $pos") { page(host, pos) != null }
        return pos
    }

    fun text(host: AppHost, idName: String): String = (ShortsSteps.find(page(host)!!, idName) as android.widget.TextView).text.toString()
}

/** The stand-in server's first tab becomes the short-drama tab (ShortDramaFragment) instead of the short videos. */
internal fun ShortsSteps.shortDramaTab(host: AppHost) {
    host.server.state.homeTabs.map { it.asJsonObject }.first { it["type"].asString == "short_video" }.addProperty("type", "short_drama")
}

/** The page view the pager [pager] shows now. */
internal fun ShortsSteps.page(pager: androidx.viewpager2.widget.ViewPager2): View =
    (pager.getChildAt(0) as androidx.recyclerview.widget.RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView

/** The short-drama tab's pager. */
internal fun ShortsSteps.shortDramaPager(host: AppHost): androidx.viewpager2.widget.ViewPager2 =
    find(fragments(host).first { it.javaClass.simpleName == "ShortDramaFragment" }.requireView(), "view_pager_short_drama")
        as androidx.viewpager2.widget.ViewPager2

/** The reward-ad events the stand-in server received (stat/adv/trace). */
internal fun ShortsSteps.rewardAdEvents(host: AppHost): List<String> = synchronized(host.server.state) {
    host.server.state.telemetry.filter { it.path == "stat/adv/trace" && "\"ad_type\":\"reward_ad\"" in it.body }.map { it.body }
}

/** Feed videos in no collection: after 10 s of play the feed opens a video's collection over whatever is shown. */
internal fun FeedSteps.withoutCollections(host: AppHost) = host.server.state.shorts.values.forEach { it.hejiId = null }
