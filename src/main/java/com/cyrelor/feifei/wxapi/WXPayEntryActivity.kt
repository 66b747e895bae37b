/*
 * Receives WeChat's callback intents, both at first start and when the running activity gets a new
 * one, and lets the injected IWXAPI dispatch them to onReq or onResp. Only pay responses become a
 * PayState for VipPayManager, and each callback then finishes the activity.
 */
package com.cyrelor.feifei.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.cyrelor.feifei.pay.VipPayManager
import com.cyrelor.feifei.pay.VipPayManager.PayChannel
import com.cyrelor.feifei.pay.VipPayManager.PayState
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import org.koin.android.ext.android.inject

/**
 * 微信支付结果回调：WeChat starts this activity with its answer to the PayReq that VipPayManager sent; the answer is
 * handed to VipPayManager, whose PaySuccess only starts the server-side result check in BuyVipActivity.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private val wxApi: IWXAPI by inject()
    private val vipPayManager: VipPayManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!wxApi.handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent() on the latest callback rather than the one that first
        // started the activity.
        setIntent(intent)
        if (!wxApi.handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq) {
        finish()
    }

    override fun onResp(resp: BaseResp) {
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            vipPayManager.updatePayState(
                when (resp.errCode) {
                    BaseResp.ErrCode.ERR_OK -> PayState.PaySuccess(PayChannel.WECHAT)
                    BaseResp.ErrCode.ERR_USER_CANCEL -> PayState.PayError(PayChannel.WECHAT, resp.errCode, "支付已取消")
                    else -> PayState.PayError(PayChannel.WECHAT, resp.errCode, resp.errStr ?: "支付失败")
                }
            )
        }
        finish()
    }
}
