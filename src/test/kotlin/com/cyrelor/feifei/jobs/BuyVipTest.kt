package com.cyrelor.feifei.jobs

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A card bought by WeChat Pay from the profile's VIP screen; the SDK sends the pay request to WeChat
 * (the host's stand-in), whose answer (cancelled) reaches the pay screen: 支付已取消, no VIP. The order is listed in
 * 兑换记录. Only once the test marks the order paid on the stand-in server does VIP show.
 */
@RunWith(RobolectricTestRunner::class)
class BuyVipTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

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

        // WeChat (the host's stand-in) got the pay request for this order and answered that the person cancelled it.
        host.until("cancel shown") { AccountSteps.tips().any { "支付已取消" in it } }
        assertEquals("stub-prepay-" + order.orderId, host.startedOutside.mapNotNull(host.weChat::payRequestIn).single().prepayId)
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
