package com.cyrelor.feifei.jobs

import com.cyrelor.feifei.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The wallet (behind the login gate) shows the server's balance; a withdrawal to an Alipay account
 * is recorded by the server and listed in the wallet with the balance lowered.
 */
@RunWith(RobolectricTestRunner::class)
class WalletWithdrawTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun withdrawToAlipayIsRecordedAndListed() {
        LoginSteps.registerWithPassword(host, "13900139000", "abc12345")
        host.server.state.userByPhone("13900139000")!!.balance = 1234   // precondition: 12.34 won earlier
        host.startToMain()
        host.click("button_profile")
        host.click("btn_wallet")
        AccountSteps.loginByCode(host, "13900139000")
        host.click("btn_wallet")
        assertEquals("WalletActivity", host.current!!.javaClass.simpleName)
        host.until("the balance") { host.texts().contains("￥12.34") }

        host.click("btn_withdraw")
        host.type("amount_input", "5")
        host.click("btn_withdraw")   // no Alipay account yet: its page opens
        assertEquals("AlipayAccountActivity", host.current!!.javaClass.simpleName)
        host.type("real_name_input", "张三丰")
        host.type("alipay_account_input", "13812345678")
        host.click("btn_confirm")
        assertTrue(host.texts().toString(), host.texts().contains("提现到张**(支付宝：138****5678)"))
        host.click("btn_withdraw")
        host.settle(1000)

        val w = host.server.state.withdrawals.single()
        assertEquals(listOf(500, "13812345678", "张三丰"), listOf(w.amount, w.alipayAccount, w.realName))
        assertEquals("WalletActivity", host.current!!.javaClass.simpleName)
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("￥7.34", "（订单${w.orderId}）", "¥ 5.00")))
    }
}
