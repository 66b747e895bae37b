package com.cyrelor.feifei.jobs

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Issue 17 (1): a card bought by WeChat Pay from the profile's VIP screen; WeChat's answer reaches the pay screen,
 * whose check with the server finds the order unpaid: no VIP. The order is listed in 兑换记录. Only once the test
 * marks the order paid on the stand-in server does VIP show.
 */
@RunWith(RobolectricTestRunner::class)
class BuyVipTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    /** What WeChat sends back to the app's WXPayEntryActivity after a PayReq (here: "paid" as WeChat would say). */
    private fun weChatAnswer(prepayId: String): Intent {
        val content = "weixin://sendresp?appid=stub-wechat-app-id"
        val sdkVersion = 0x28000000
        return Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity::class.java).putExtras(Bundle().also {
            PayResp().apply { errCode = BaseResp.ErrCode.ERR_OK; this.prepayId = prepayId }.toBundle(it)
            it.putString("wx_token_key", "com.tencent.mm.openapi.token")
            it.putString("_mmessage_content", content)
            it.putInt("_mmessage_sdkVersion", sdkVersion)
            it.putString("_mmessage_appPackage", "com.tencent.mm")
            it.putByteArray("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, sdkVersion, "com.tencent.mm"))
        })
    }

    @Test
    fun wechatPayStaysUnpaid() {
        host.startToMain()
        host.until("guest session") { host.server.state.userByToken(LoginSteps.token())?.guest == true }
        LoginSteps.openAndLogin(host, "13700137017")
        host.until("logged in") {
            host.server.state.userByToken(LoginSteps.token())?.phone == "13700137017" && host.current?.javaClass?.simpleName == "MainActivity"
        }
        val me = host.server.state.userByPhone("13700137017")!!
        host.click("button_profile")
        host.click("btn_buy_vip")
        assertEquals("VipCardActivity", host.current!!.javaClass.simpleName)
        val cards = host.view("vip_recycler_view") as RecyclerView
        host.until("cards listed") { cards.adapter!!.itemCount == host.server.state.vipCards.size }
        host.until("first card laid out") { cards.findViewHolderForAdapterPosition(0) != null }
        cards.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        host.click("btn_buy_vip")
        assertEquals("BuyVipActivity", host.current!!.javaClass.simpleName)
        host.click("pay_with_wechat")
        host.click("button_buy")
        host.until("order made") { host.server.state.ordersOf(me.id).size == 1 }
        host.until("pay started") { AccountSteps.tips().any { "正在发起支付" in it } }   // tips: a late popup can be on top
        val order = host.server.state.ordersOf(me.id)[0]
        assertEquals(host.server.state.vipCards[0].cardId, order.cardId)

        host.launch(WXPayEntryActivity::class.java, weChatAnswer("stub-prepay-" + order.orderId))
        host.until("unpaid shown") { AccountSteps.tips().any { "支付失败" in it } }
        assertEquals(1, order.status)
        assertEquals(0, me.vipType)

        host.until("tip gone") { host.dialog == null }   // back would go to the tip first
        host.back()
        host.click("id_invite_code")   // 兑换记录
        assertEquals("ExchangeRecordActivity", host.current!!.javaClass.simpleName)
        host.until("order listed") { "订单号：${order.orderId}" in host.texts() }

        synchronized(host.server.state) {   // the one exception: the test marks the order paid as a payment would
            order.status = 2; order.payTime = System.currentTimeMillis() / 1000
            me.vipType = host.server.state.vipCards[0].vipType; me.vipId = 1; me.vipExpireAt = order.payTime!! + 30 * 86400
        }
        host.back()
        host.back()
        host.click("btn_buy_vip")
        host.until("VIP shown") { (host.view("welcome_message") as TextView).text.toString() != "未开通会员" }
    }
}
