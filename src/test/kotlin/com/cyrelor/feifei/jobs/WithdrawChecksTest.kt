/*
 * Opens the withdraw screen for a fresh guest and taps withdraw with no amount, with 0 and with
 * 0.01, checking the newest tip after each tap. Then it opens the Alipay-account screen and
 * confirms with no name and then with no account. Finally it checks that the screen did not move
 * on and that the server state holds no withdrawal.
 */
package com.cyrelor.feifei.jobs

import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.ui.withdraw.AlipayAccountActivity
import com.cyrelor.feifei.ui.withdraw.WithdrawActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The withdraw and Alipay-account screens refuse bad input before anything reaches the server. */
@RunWith(RobolectricTestRunner::class)
class WithdrawChecksTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    /**
     * Taps the view and returns the last entry of AccountSteps.tips(), so each check reads the
     * message raised by the tap just made.
     */
    private fun tipAfter(click: String): String {
        host.click(click)
        return AccountSteps.tips().last()
    }

    @Test
    fun badAmountsAndEmptyAccountAreRefused() {
        host.startToMain()
        host.launch(WithdrawActivity::class.java)
        host.settle(1000)   // the balance (0 for this new user) arrives
        assertTrue(tipAfter("btn_withdraw").contains("请输入提现金额"))
        host.type("amount_input", "0")
        assertTrue(tipAfter("btn_withdraw").contains("提现金额必须大于0"))
        // 0.01 passes the greater-than-zero rule but exceeds the balance of 0 settled above, so
        // the third message is reached.
        host.type("amount_input", "0.01")
        assertTrue(tipAfter("btn_withdraw").contains("提现金额不能超过可提现金额"))

        host.launch(AlipayAccountActivity::class.java)
        assertTrue(tipAfter("btn_confirm").contains("请输入真实姓名"))
        host.type("real_name_input", "张三丰")
        assertTrue(tipAfter("btn_confirm").contains("请输入支付宝账号"))
        assertEquals("AlipayAccountActivity", host.current!!.javaClass.simpleName)
        assertEquals(0, host.server.state.withdrawals.size)
    }
}
