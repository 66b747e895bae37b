package com.cyrelor.feifei.jobs

import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.ui.loginv2.LoginV2Activity
import com.cyrelor.feifei.ui.main.shortvideo.ShortVideoActivity
import com.cyrelor.feifei.ui.main.shortvideo.ShortVideoCollectionBottomSheetDialog
import com.cyrelor.feifei.ui.main.shortvideo.ShortVideoShapeDialog
import com.cyrelor.feifei.ui.movie.detail.MoviePlayActivity
import com.cyrelor.feifei.ui.userprofile.UserProfileActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The short-video feed tab: pages load as one swipes on, like and follow behind the login gate reach
 * the server, share to WeChat (the share stand-in fails), the collection sheet opens the pager, the link card opens
 * the film and the avatar the author's page.
 */
@RunWith(RobolectricTestRunner::class)
class ShortVideoFeedTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun feedActions() {
        host.startToMain()
        host.until("the first feed page") { FeedSteps.pager(host).adapter!!.itemCount > 0 && FeedSteps.page(host) != null }
        val first = host.server.state.shorts.values.first { it.title == FeedSteps.text(host, "tv_video_title") }

        FeedSteps.tap(host, "layout_like")                 // a guest is sent to the login screen
        host.until("the login gate") { host.current is LoginV2Activity }
        LoginSteps.loginByCode(host, "13800000151")
        host.until("back on the feed") { host.current!!.javaClass.simpleName == "MainActivity" }
        val uid = host.server.state.userByPhone("13800000151")!!.id

        FeedSteps.tap(host, "layout_like")
        host.until("the like stored") { host.server.state.likes[first.id].orEmpty().contains(uid) }
        host.until("the server's like count shown") { FeedSteps.text(host, "tv_like_count") == (first.baseLikes + 1).toString() }
        FeedSteps.tap(host, "iv_follow_plus")
        host.until("the follow stored") { host.server.state.follows[uid].orEmpty().contains(first.userId) }

        val st = host.server.state
        FeedSteps.goTo(host, 5009)                          // in the collection 短剧名场面
        FeedSteps.tap(host, "tv_collection_entry")
        host.until("the collection sheet's videos") { ShortsSteps.sheet<ShortVideoCollectionBottomSheetDialog>(host) != null && "总裁的契约甜妻 名场面" in host.texts() }
        host.clickText("总裁的契约甜妻 名场面")
        host.until("the short-video pager") { host.current is ShortVideoActivity }
        host.back()

        // Swiping on to three pages before the end loads the next page of the feed.
        val loaded = FeedSteps.pager(host).adapter!!.itemCount
        FeedSteps.pager(host).currentItem = loaded - 4
        host.until("the next feed page") { FeedSteps.pager(host).adapter!!.itemCount > loaded }

        val video = st.shorts[5004]!!                         // links to a film
        FeedSteps.goTo(host, video.id)
        FeedSteps.tap(host, "layout_shape")
        val share = ShortsSteps.sheet<ShortVideoShapeDialog>(host)!!
        ShortsSteps.find(share.requireView(), "shape_wx")!!.performClick()
        host.until("the share answer") { LoginSteps.lastTip().contains("分享失败") }
        share.dismiss()
        FeedSteps.tap(host, "card_link_entry")
        host.until("the linked film") { host.current is MoviePlayActivity }
        host.until("the click counted for the author") { st.users[video.userId]!!.income > 0 }
        host.back()
        FeedSteps.tap(host, "iv_user_avatar")
        host.until("the author's page") { host.current is UserProfileActivity }
    }
}
