package com.cyrelor.feifei.jobs

import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.ui.loginv2.LoginV2Activity
import com.cyrelor.feifei.ui.vip.BuyVipActivity
import com.cyrelor.feifei.ui.vip.VipCardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Buying needs a card: none offered → 请选择会员卡; the pay screen without a card closes. */
@RunWith(RobolectricTestRunner::class)
class BuyVipChecksTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun noCardNoPurchase() {
        host.startToMain()
        host.launch(LoginV2Activity::class.java)
        AccountSteps.loginByCode(host, "13700137001")
        // Cleared after login so that the card screen, opened next, gets an empty list.
        host.server.state.vipCards.clear()   // the server offers no card
        host.launch(VipCardActivity::class.java)
        host.settle(1000)
        host.click("btn_buy_vip")
        // last() is the newest tip, so this reads the answer to this tap; the full list is the
        // failure message.
        assertTrue(AccountSteps.tips().toString(), AccountSteps.tips().last().contains("请选择会员卡"))
        assertEquals("VipCardActivity", host.current!!.javaClass.simpleName)

        val pay = host.launch(BuyVipActivity::class.java)   // started without a card
        assertTrue(AccountSteps.tips().toString(), AccountSteps.tips().last().contains("未获取到会员卡信息，请稍后重试"))
        assertTrue(pay.isFinishing)
        // No order reached the server through either guard.
        assertTrue(host.server.state.orders.isEmpty())
    }
}
