/*
 * Shows a membership screen with the current membership status, a horizontal list of purchasable
 * cards, an agreement link and a buy button. onCreate inflates the binding and calls initView to
 * wire the top bar, list and click handlers. It then collects three view-model flows while the
 * activity is at least STARTED. Tapping a card stores it in viewModel.selectedVipCard. The buy
 * button reads that card before launching BuyVipActivity through buyVipLauncher, and a RESULT_OK
 * return calls viewModel.refresh.
 */
package com.cyrelor.feifei.ui.vip

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.ActivityVipCardBinding
import com.cyrelor.feifei.ui.BaseActivity
import com.cyrelor.feifei.ui.vip.record.ExchangeRecordActivity
import com.cyrelor.feifei.utils.UrlClickableSpan
import com.cyrelor.feifei.utils.failToast
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.feifei.utils.image.GlideUtil
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.vip.VipCardData
import com.cyrelor.utils.LOG
import com.cyrelor.utils.SpanUtils

import splitties.dimensions.dip
import splitties.resources.color
import com.qmuiteam.qmui.util.QMUIStatusBarHelper as StatusBarUtils

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class VipCardActivity : BaseActivity() {

    private val viewModel: VipCardViewModel by viewModels()
    private lateinit var binding: ActivityVipCardBinding
    /**
     * Assigned in initView, which runs before the flow collectors start, so submitList in onCreate
     * always finds it set; the click lambda can refer to adapter because clicks only arrive after
     * the assignment.
     */
    lateinit var adapter: VipCardBuyListAdapter

    // Reloads the card info once a purchase finished successfully
    private val buyVipLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                viewModel.refresh()
            }
        }


    /**
     * Null data and expired data both fall back to the fixed non-member texts; only unexpired data
     * shows its display text and a remaining-days text built with the tab color.
     */
    private fun bindCardInfo(data: VipCardData?) {
        if (data != null && !data.expired()) {
            binding.welcomeMessage.text = data.vipDisplayText
            binding.textVipDesc.text = data.remainingDaysText(
                binding.textVipDesc.context.color(
                    R.color.tab
                )
            )
        } else {
            binding.welcomeMessage.text = "未开通会员"
            binding.textVipDesc.text = "开通会员，享受多项福利"
        }
    }

    /**
     * Appends a clickable span to the plain prefix; the link only reacts to taps because initView
     * sets LinkMovementMethod on the agreement TextView.
     */
    private fun buildAgreementText(): CharSequence {
        val stringBuilder = SpannableStringBuilder("开通前请阅读")
        val spannable = SpanUtils.makeSpan(
            "《会员服务协议》",
            UrlClickableSpan(
                "https://download.app.example/agreement/vip_agreement.html",
                color(R.color.vip_gold),
                "会员服务协议"
            )
        )

        stringBuilder.append(spannable)
        return stringBuilder
    }


    private fun buildHeaderText(): CharSequence {
        val spannable = SpannableStringBuilder("会员享特权")
        // The span runs from index 2 to the end of the five-character string, so the first two
        // characters keep the default color and the last three take the tab color.
        spannable.setSpan(
            ForegroundColorSpan(color(R.color.tab)),
            2,
            spannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    private fun initView() {
        binding.topBar.run {
            titleView?.setTextColor(context.color(R.color.white))
            setTitle(R.string.activity_vip_card)

            addLeftBackImageButton().run {
                onThrottleClick {
                    this@VipCardActivity.finish()
                }
            }

            addRightTextButton(
                R.string.text_exchange_record,
                R.id.id_invite_code
            ).run {
                this.compoundDrawableTintMode
                onThrottleClick {
                    this@VipCardActivity.startActivity(
                        Intent(this@VipCardActivity, ExchangeRecordActivity::class.java)
                    )
                }
            }
        }
        // A click marks the position as selected in the adapter and stores the card in the view
        // model, where the buy button later reads it.
        adapter = VipCardBuyListAdapter { card, position ->
            adapter.selectPosition(position)
            LOG.d("BuyVip", "current vip card ${card.cardName}")
            viewModel.selectedVipCard = card
        }

        binding.vipRecyclerView.adapter = adapter
        binding.vipRecyclerView.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.vipRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Adds a 16dp gap to the right of every item, including the last one.
                outRect.right = this@VipCardActivity.dip(16)
            }
        })
        binding.textVipAgreement.movementMethod = LinkMovementMethod.getInstance()
        binding.textVipAgreement.text = buildAgreementText()
        binding.vipRightsHeader.text = buildHeaderText()

        // With no card selected, the user gets a toast and nothing is launched; otherwise the
        // selected card is passed to BuyVipActivity and its result comes back to buyVipLauncher.
        binding.btnBuyVip.onThrottleClick {
            val card = viewModel.selectedVipCard
            if (null == card) {
                failToast("请选择会员卡")
                return@onThrottleClick
            }
            val intent = BuyVipActivity.createIntent(this, card)
            buyVipLauncher.launch(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setStatusBarDarkMode(this)
        // The binding has to exist before initView runs, because initView reads its views.
        binding = ActivityVipCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        lifecycleScope.launch {
            // repeatOnLifecycle cancels these collectors when the activity stops and starts them
            // again on the next start. Each flow gets its own launch so that one suspended
            // collector does not block the others.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.vipCardInfoFlow.collectLatest {
                        // A Success with null data shows the non-member texts and submits a null
                        // list. Error and Loading leave the screen as it is.
                        when (it) {
                            is Result.Success -> {
                                val cardData = it.data
                                bindCardInfo(cardData)
                                adapter.submitList(cardData?.goodsList)
                            }

                            is Result.Error -> {
                            }
                            is Result.Loading -> {}
                        }
                    }
                }
                launch {
                    viewModel.avatarFlow.collectLatest { url ->
                        GlideUtil.loadHead(binding.avatar, url, binding.avatar)
                    }
                }
                launch {
                    viewModel.nameFlow.collectLatest { name ->
                        binding.nickname.text = name
                    }
                }
            }
        }
    }
}
