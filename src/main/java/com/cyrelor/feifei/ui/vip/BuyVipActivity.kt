/*
 * Shows the price of a VipCard passed in the intent, lets the user pick WeChat or Alipay, and
 * starts the purchase through the injected VipPayManager. The result comes back as states on
 * payStateFlow, which observePayState turns into progress dialogs, toasts and view model updates.
 * On PaySuccess, checkPayResult asks the view model to confirm the payment. If confirmed, the
 * screen reports a conversion event and finishes with RESULT_OK. The manager's state is reset
 * after every error, after a confirmation attempt, and in onDestroy.
 */
package com.cyrelor.feifei.ui.vip

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.ActivityBuyVipBinding
import com.cyrelor.feifei.pay.VipPayManager
import com.cyrelor.feifei.pay.VipPayManager.PayChannel
import com.cyrelor.feifei.pay.VipPayManager.PayState
import com.cyrelor.feifei.ui.BaseActivity
import com.cyrelor.feifei.utils.failToast
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.feifei.utils.successToast
import com.cyrelor.repository.network.api.model.vip.VipCard
import com.cyrelor.utils.LOG
import conversion.ConversionTracker
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * 购买会员界面
 */
class BuyVipActivity : BaseActivity() {
    private lateinit var binding: ActivityBuyVipBinding
    private val viewModel: VipCardViewModel by viewModels()

    private val vipPayManager: VipPayManager by inject()

    /**
     * Defaults to WeChat; updatePayWay mirrors this field onto the two option views, so both must
     * change together.
     */
    private var selectedPayChannel: PayChannel = PayChannel.WECHAT


    companion object {
        private const val EXTRA_VIP_CARD = "extra_vip_card"

        /**
         * The card travels as a parcelable extra and is read back by getVipCardFromIntent under
         * the same key.
         */
        fun createIntent(context: Context, vipCard: VipCard): Intent {
            return Intent(context, BuyVipActivity::class.java).apply {
                putExtra(EXTRA_VIP_CARD, vipCard)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBuyVipBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 获取传入的VipCard
        val vipCard = getVipCardFromIntent()
        // Without a card there is nothing to show or buy, so the screen cancels before any view or
        // observer is set up; the early return keeps the rest of onCreate from running on a
        // finishing activity.
        if (vipCard == null) {
            failToast("未获取到会员卡信息，请稍后重试")
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        // Stored in the view model so the buy button and reportPurchaseEvent read the same card.
        viewModel.selectedVipCard = vipCard

        bindVipCardInfo(vipCard)
        initView()

        observePayState()
    }

    override fun onDestroy() {
        super.onDestroy()
        vipPayManager.resetState()
    }

    private fun bindVipCardInfo(vipCard: VipCard) {
        // 只显示价格信息
        binding.payPrice.text = vipCard.priceVipText
    }

    private fun getVipCardFromIntent(): VipCard? {
        // API 33 and above use the type-safe overload; older versions fall back to the deprecated
        // one.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_VIP_CARD, VipCard::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<VipCard>(EXTRA_VIP_CARD)
        }
    }

    private fun initView() {
        binding.topBar.apply {
            setTitle(R.string.activity_vip_card)
            addLeftBackImageButton().onThrottleClick {
                setResult(RESULT_CANCELED)
                finish()
            }
        }

        // 支付方式选择
        updatePayWay()
        binding.payWithWechat.onThrottleClick {
            selectedPayChannel = PayChannel.WECHAT
            updatePayWay()
        }
        binding.payWithAlipay.onThrottleClick {
            selectedPayChannel = PayChannel.ALIPAY
            updatePayWay()
        }

        // 点击购买按钮
        binding.buttonBuy.onThrottleClick {
            val vipCard = viewModel.selectedVipCard
            if (vipCard == null) {
                this@BuyVipActivity.failToast("未选择会员卡")
                return@onThrottleClick
            }
            lifecycleScope.launch {
                // Only the Alipay path gets the activity; WeChat is started with null.
                val activity = if (selectedPayChannel == PayChannel.ALIPAY) this@BuyVipActivity else null
                vipPayManager.buyVipCard(vipCard.id, selectedPayChannel, activity)
            }
        }

    }

    private fun observePayState() {
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED and restarts when it
            // returns to that state.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // collectLatest cancels a still-running handler when a newer state arrives,
                    // but checkPayResult launches its own coroutine, so confirmation is not
                    // cancelled that way.
                    vipPayManager.payStateFlow.collectLatest { state ->
                        when (state) {
                            is PayState.Idle -> {
                                viewModel.orderId = null
                                viewModel.payChannel = null
                                hideProgressDialog()
                            }
                            is PayState.Loading -> {
                                showProgressDialog("正在发起支付")
                            }
                            is PayState.OrderSuccess -> {
                                viewModel.orderId = state.orderId
                                viewModel.payChannel = state.channel
                            }
                            is PayState.OrderError -> {
                                hideProgressDialog()
                                this@BuyVipActivity.failToast(state.msg ?: "支付下单失败")
                                vipPayManager.resetState()
                            }
                            is PayState.PaySuccess -> {
                                checkPayResult(state.channel)
                            }
                            is PayState.PayError -> {
                                hideProgressDialog()
                                this@BuyVipActivity.failToast(state.msg ?: "支付失败")
                                vipPayManager.resetState()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun checkPayResult(channel: PayChannel) {
        lifecycleScope.launch {
            // The result is a Boolean: true means the payment was confirmed.
            val payInfo = viewModel.confirmPayResult(payChannel = channel)
            if (payInfo) {
                this@BuyVipActivity.successToast("支付成功")
                hideProgressDialog()
                // Success resets the manager to Idle, which clears orderId and payChannel in the
                // Idle branch above.
                viewModel.refresh()
                vipPayManager.resetState()

                // Runs before finish so the view model still holds the selected card.
                reportPurchaseEvent()
                setResult(RESULT_OK)
                finish()
            } else {
                hideProgressDialog()
                this@BuyVipActivity.failToast("支付失败")
                vipPayManager.resetState()
            }
        }
    }

    private fun reportPurchaseEvent() {
        val vipCard = viewModel.selectedVipCard ?: return
        LOG.d("BdConvert", "report purchase for ${vipCard.productName}")
        // The reported channel comes from the current selection, not from the PaySuccess state. If
        // price is an integer, the division drops the remainder: a price of 1999 is reported as
        // 19.
        ConversionTracker.onEventPurchase(
            "vipCard",
            vipCard.productName,
            vipCard.id.toString(),
            1,
            selectedPayChannel.name,
            "¥",
            true,
            vipCard.price / 100
        )
    }

    private fun updatePayWay() {
        // Both flags are set on every call, so exactly one option shows as selected.
        binding.payWithAlipay.isSelected = selectedPayChannel == PayChannel.ALIPAY
        binding.payWithWechat.isSelected = selectedPayChannel == PayChannel.WECHAT
    }
}
