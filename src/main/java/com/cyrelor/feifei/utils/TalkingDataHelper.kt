/*
 * Reports analytics to the TalkingData SDK. Play events carry their ids as string parameters and
 * go through onEvent, which also writes a debug log line. Fragments and AppCompatActivity
 * instances are mapped by class to a page name; a mapped page is reported to both TalkingData and
 * PageTrackHelper, while an unmapped one is skipped entirely. Each onPageBegin is meant to be
 * matched by an onPageEnd on the same screen.
 */
package com.cyrelor.feifei.utils

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.cyrelor.feifei.ui.FeifeiBrowserActivity
import com.cyrelor.feifei.ui.launcher.HotSplashAdLauncherActivity
import com.cyrelor.feifei.ui.launcher.LauncherActivity
import com.cyrelor.feifei.ui.loginv2.ChangePasswordActivity
import com.cyrelor.feifei.ui.loginv2.ChangePhoneActivity
import com.cyrelor.feifei.ui.loginv2.LoginV2Activity
import com.cyrelor.feifei.ui.loginv2.PasswordSettingActivity
import com.cyrelor.feifei.ui.loginv2.RegisterV2Activity
import com.cyrelor.feifei.ui.main.MainActivity
import com.cyrelor.feifei.ui.main.home.home.HomeFragment
import com.cyrelor.feifei.ui.main.movieseries.MovieCategoryFilterActivity
import com.cyrelor.feifei.ui.main.movieseries.MovieSeriesFragment
import com.cyrelor.feifei.ui.main.movieseries.detail.MovieCategoryDetailActivity
import com.cyrelor.feifei.ui.main.profile.ProfileFragment
import com.cyrelor.feifei.ui.main.profile.YoungModeActivity
import com.cyrelor.feifei.ui.main.search.SearchFragment
import com.cyrelor.feifei.ui.main.setting.AboutUsActivity
import com.cyrelor.feifei.ui.main.setting.SettingsActivity
import com.cyrelor.feifei.ui.main.shortdrama.ShortDramaFragment
import com.cyrelor.feifei.ui.main.shortvideo.ShortVideoFragment
import com.cyrelor.feifei.ui.movie.collect.CollectedMovieActivity
import com.cyrelor.feifei.ui.movie.detail.MovieCommentFragment
import com.cyrelor.feifei.ui.movie.detail.MovieDetailFragment
import com.cyrelor.feifei.ui.movie.detail.MoviePlayActivity
import com.cyrelor.feifei.ui.movie.history.MovieHistoryActivity
import com.cyrelor.feifei.ui.profile.AccountSettingActivity
import com.cyrelor.feifei.ui.profile.UnregisterActivity
import com.cyrelor.feifei.ui.redpacket.RedPacketH5Activity
import com.cyrelor.feifei.ui.search.SearchActivity
import com.cyrelor.feifei.ui.shortdrama.SwipePlayerActivity
import com.cyrelor.feifei.ui.sign.SignH5Activity
import com.cyrelor.feifei.ui.vip.BuyVipActivity
import com.cyrelor.feifei.ui.vip.InviteCodeActivity
import com.cyrelor.feifei.ui.vip.VipCardActivity
import com.cyrelor.feifei.ui.vip.record.ExchangeRecordActivity
import com.cyrelor.utils.LOG
import com.tendcloud.tenddata.TalkingDataSDK

private const val EVENT_MOVIE_PLAY = "moviePlay"
private const val EVENT_DRAMA_PLAY = "dramaPlay"

/**
 * Sends dramaPlay with a single parameter, so vid 42 is reported as {vid="42"}.
 */
fun Context.onDramaVideoPlay(vid: Int) {
    onEvent(
        EVENT_DRAMA_PLAY, mapOf(
            "vid" to vid.toString()
        )
    )
}

/**
 * Parameters are strings only; the default empty map sends the event with no parameters.
 */
fun Context.onEvent(eventId: String, params: Map<String, String> = emptyMap()) {
    // Goes through LOG.d, so it reaches logcat only when LOG's debug flag is on, and it logs key
    // names and count, not values.
    LOG.d("TalkingData", "report event $eventId params.size=${params.size} keys=${params.keys}")
    // A copy is handed over: a read-only map (emptyMap(), mapOf(..)) cannot be cast to MutableMap.
    TalkingDataSDK.onEvent(this, eventId, HashMap<String, Any>(params))
}

/**
 * Sends moviePlay with both ids as strings, so onMoviePlay(12, 3) reports {vid="12",
 * episodeId="3"}.
 */
fun Context.onMoviePlay(vid: Int, episodeId: Int) {
    onEvent(
        EVENT_MOVIE_PLAY, mapOf(
            "vid" to vid.toString(), "episodeId" to episodeId.toString()
        )
    )
}

fun Fragment.onPageBegin() {
    val pageName = pageName(this)
    // An empty name marks an unmapped fragment, and such fragments report nothing to either
    // tracker.
    if (pageName.isEmpty()) return

    // requireContext throws if the fragment is not attached, so this must be called while it is.
    TalkingDataSDK.onPageBegin(requireContext(), pageName)
    PageTrackHelper.onPageStart(pageName)
}

/**
 * Uses the same mapping as onPageBegin, so the end report carries the same name as the start
 * report.
 */
fun Fragment.onPageEnd() {
    val pageName = pageName(this)
    if (pageName.isEmpty()) return

    TalkingDataSDK.onPageEnd(requireContext(), pageName)

    PageTrackHelper.onPageEnd(pageName(this))
}

/**
 * Branches are tested in order and the first matching is check wins, so a listed subclass must
 * come before its listed parent. HomeFragment and ShortDramaFragment share the label 短剧, so their
 * reports cannot be told apart; any other fragment gets an empty string.
 */
private fun pageName(fragment: Fragment): String {
    return when (fragment) {

        is HomeFragment, is ShortDramaFragment -> "短剧"

        is ShortVideoFragment -> "首页"

        is ProfileFragment -> "我的"

        is SearchFragment -> {
            "搜索Fragment"
        }

        is MovieCommentFragment -> {
            "影视评论"
        }

        is MovieDetailFragment -> {
            "影视详情Fragment"
        }

        is MovieSeriesFragment -> {
            "首页-剧集"
        }

        else -> ""

    }
}

/**
 * Activity counterpart of Fragment.onPageBegin; the activity itself is the Context passed to
 * TalkingData.
 */
fun AppCompatActivity.onPageBegin() {
    val pageName = pageName(this)
    if (pageName.isEmpty()) return

    TalkingDataSDK.onPageBegin(this, pageName)
    PageTrackHelper.onPageStart(pageName)
}

/**
 * Ends the page under the name onPageBegin used; unmapped activities skip both trackers.
 */
fun AppCompatActivity.onPageEnd() {
    val pageName = pageName(this)
    if (pageName.isEmpty()) return

    TalkingDataSDK.onPageEnd(this, pageName)

    PageTrackHelper.onPageEnd(pageName(this))
}

/**
 * Accepts any Activity, but it is reached only through the AppCompatActivity extensions. The first
 * matching branch wins, so LoginV2Activity gives 登录页, while an unlisted activity gives the empty
 * string that callers treat as untracked.
 */
private fun pageName(activity: Activity): String {
    return when (activity) {
        is LauncherActivity -> {
            "开屏页"
        }

        is LoginV2Activity -> {
            "登录页"
        }

        is RegisterV2Activity -> {
            "注册页"
        }

        is PasswordSettingActivity -> {
            "密码设置页"
        }

        is ChangePasswordActivity -> {
            "更换密码"
        }

        is ChangePhoneActivity -> {
            "更换手机"
        }

        is AboutUsActivity -> {
            "关于我们"
        }

        is SettingsActivity -> {
            "设置页面"
        }

        is MainActivity -> {
            "首页Activity"
        }

        is MoviePlayActivity -> {
            "影视详情页"
        }

        is SearchActivity -> {
            "搜索页"
        }

        is FeifeiBrowserActivity -> {
            "浏览器页面"
        }

        is HotSplashAdLauncherActivity -> {
            "热开屏页"
        }

        is InviteCodeActivity -> {
            "邀请码页"
        }

        is VipCardActivity -> {
            "会员购买页"
        }

        is BuyVipActivity -> {
            "会员支付页"
        }

        is CollectedMovieActivity -> {
            "我的收藏"
        }

        is AccountSettingActivity -> {
            "账号中心"
        }

        is UnregisterActivity -> {
            "账号注销"
        }

        is SwipePlayerActivity -> {
            "短剧详情页"
        }

        is MovieHistoryActivity -> {
            "浏览历史页"
        }

        is ExchangeRecordActivity -> {
            "交易记录"
        }

        is YoungModeActivity -> {
            "青少年模式"
        }

        is MovieCategoryDetailActivity -> {
            "分类详情页"
        }

        is MovieCategoryFilterActivity -> {
            "全部分类页"
        }

        is SignH5Activity -> {
            "签到H5"
        }

        is RedPacketH5Activity -> {
            "红包活动H5"
        }

        else -> ""

    }
}
