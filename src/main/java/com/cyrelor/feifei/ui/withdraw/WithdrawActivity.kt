/*
 * Runs the withdrawal screen, where the user enters an amount in yuan that is turned into whole
 * cents and checked against the view model's balance before the request is sent. The balance and
 * the Alipay account and real name come from view-model flows, which are collected while the
 * screen is started and shown in masked form. The Alipay binding page returns its data through the
 * result launcher, and that data is saved back through the view model. The customer-service helper
 * is created in onCreate before the notice link can use it, and it is released in onDestroy.
 */
package com.cyrelor.feifei.ui.withdraw

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.ActivityWithdrawBinding
import com.cyrelor.feifei.helper.CustomServiceHelper
import com.cyrelor.feifei.ui.BaseActivity
import com.cyrelor.feifei.utils.failToast
import com.cyrelor.feifei.utils.hideKeyboardWhenTouchOutsideInput
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.feifei.utils.successToast
import com.cyrelor.repository.network.Result
import com.cyrelor.utils.SpanUtils
import android.graphics.Color
import splitties.resources.color
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import com.ketch.Ketch
import android.graphics.drawable.ColorDrawable
import kotlin.math.round

class WithdrawActivity : BaseActivity() {

    lateinit var binding: ActivityWithdrawBinding
    private lateinit var customServiceHelper: CustomServiceHelper

    internal val viewModel: WithdrawViewModel by viewModels()
    private val ketch: Ketch by inject()

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity reaches STARTED. The info is saved only when the page returns RESULT_OK and both
     * extras are non-empty, so a cancelled or partial result leaves the stored binding unchanged.
     */
    private val alipayAccountLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val realName = result.data?.getStringExtra("extra_real_name")
            val alipayAccount = result.data?.getStringExtra("extra_alipay_account")
            if (!realName.isNullOrEmpty() && !alipayAccount.isNullOrEmpty()) {
                viewModel.saveAlipayInfo(alipayAccount, realName)
            }
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, WithdrawActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ADJUST_NOTHING keeps the window from resizing when the keyboard opens, and the keyboard
        // stays hidden when the screen opens.
        window.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING or android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        window.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        binding = ActivityWithdrawBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 将根布局高度固定为首次布局后的高度
        binding.root.post {
            // The post runs after the first layout pass, when the measured height is known, so
            // later changes in available height do not resize the root.
            val fixedHeight = binding.root.height
            binding.root.updateLayoutParams {
                height = fixedHeight
            }
        }

        // Must exist before initUI, because the notice link created in setNoticeText calls show()
        // on it.
        customServiceHelper = CustomServiceHelper(this, ketch)

        initUI()
        observeData()
    }

    override fun onDestroy() {
        customServiceHelper.release()
        super.onDestroy()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Runs on every touch before normal dispatch, and the super result is still returned, so
        // views keep receiving their events.
        hideKeyboardWhenTouchOutsideInput(ev)
        return super.dispatchTouchEvent(ev)
    }

    private fun initUI() {
        binding.topBar.apply {
            setTitle("提现")
            addLeftBackImageButton().onThrottleClick { finish() }
        }

        // 全部提现按钮
        binding.btnWithdrawAll.onThrottleClick {
            // The balance is held in cents, so 12345 fills the input with "123.45". A null balance
            // makes the button do nothing.
            viewModel.balanceFlow.value?.let { balance ->
                val amount = balance / 100.0
                binding.amountInput.setText(String.format("%.2f", amount))
            }
        }

        // 支付宝信息点击跳转到绑定页面
        binding.alipayInfo.onThrottleClick {
            // Either value may be null, and both are passed to prefill the binding page.
            val currentAccount = viewModel.alipayAccountFlow.value
            val currentRealName = viewModel.alipayRealNameFlow.value
            alipayAccountLauncher.launch(
                AlipayAccountActivity.createIntent(this, currentRealName, currentAccount)
            )
        }

        // 处理须知文本
        setNoticeText()

        // 提现按钮
        binding.btnWithdraw.onThrottleClick {
            handleWithdraw()
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val navBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val bottomNavHeight = navBarInsets.bottom

            // The padding is set only when a navigation bar is reported. The insets are returned
            // unconsumed, and the requestApplyInsets call below triggers the first pass.
            if (bottomNavHeight > 0) {
                binding.root.updatePadding(
                    bottom = bottomNavHeight
                )
            }

            insets
        }
        ViewCompat.requestApplyInsets(binding.root)
    }

    /**
     * "abc" stays as it is, "abcdefg" becomes "abc****", and "abcdefghijk" becomes "abc****hijk".
     * The last four characters are kept only when there are more than seven.
     */
    internal fun maskAlipayAccount(account: String): String {
        if (account.length <= 3) {
            return account
        }
        return if (account.length <= 7) {
            account.take(3) + "****"
        } else {
            account.take(3) + "****" + account.takeLast(4)
        }
    }

    internal fun maskRealName(realName: String): String {
        // "AB" becomes "A**". A one-character or empty name is returned unchanged, so first() is
        // never called on an empty string.
        return if (realName.length > 1) "${realName.first()}**" else realName
    }

    private fun setNoticeText() {
        val noticeText1 = "1、提现成功后，3个工作日内到账，如有疑问请联系客服解决;"
        val spannable1 = SpannableStringBuilder(noticeText1)
        val keyword1 = "联系客服"
        // The span range comes from this index, so the keyword must stay inside noticeText1 for
        // the range to be valid.
        val keywordStart1 = noticeText1.indexOf(keyword1)
        val keywordEnd1 = keywordStart1 + keyword1.length

        spannable1.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // 点击联系客服，显示客服
                    customServiceHelper.show()
                }
            },
            keywordStart1,
            keywordEnd1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannable1.setSpan(
            ForegroundColorSpan(color(R.color.color_F6007B)),
            keywordStart1,
            keywordEnd1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val spannable2 = SpannableStringBuilder().apply {
            append("2、按照提现金额的")
            append(SpanUtils.makeSpan("5%"))
            append("收取手续费。")
        }
        val noticeText2 = SpannedString(spannable2)

        binding.textNotice1.text = spannable1
        // Without LinkMovementMethod the ClickableSpan would never receive clicks.
        binding.textNotice1.movementMethod = LinkMovementMethod.getInstance()
        binding.textNotice2.text = noticeText2
    }

    private fun handleWithdraw() {
        val inputText = binding.amountInput.text?.toString()
        if (inputText.isNullOrEmpty()) {
            failToast("请输入提现金额")
            return
        }

        // The amount is scaled to cents and rounded because double scaling is inexact: "0.1" gives
        // 10.000000000000002, which rounds to 10. Unparseable text becomes 0.0 and fails the first
        // check below. A huge value such as "1e20" saturates at Int.MAX_VALUE in toInt and then
        // fails the balance check.
        val amount = (inputText.toDoubleOrNull() ?: 0.0) * 100
        val amountCent = round(amount).toInt()
        // A null balance counts as 0, so every positive amount is rejected.
        val balance = viewModel.balanceFlow.value ?: 0

        // The checks run in order, and the request is sent only when all of them pass.
        when {
            amountCent <= 0 -> {
                failToast("提现金额必须大于0")
            }
            amountCent > balance -> {
                failToast("提现金额不能超过可提现金额")
            }
            // If either binding field is missing, the binding page opens without prefill and no
            // withdrawal is sent, so the user must tap withdraw again after binding.
            viewModel.alipayAccountFlow.value == null || viewModel.alipayRealNameFlow.value == null -> {
                // 未绑定支付宝，跳转到绑定页面
                alipayAccountLauncher.launch(AlipayAccountActivity.createIntent(this))
            }
            else -> {
                // The request is launched in lifecycleScope, so it is tied to the activity's
                // lifetime.
                lifecycleScope.launch {
                    val result = viewModel.withdraw(amountCent)
                    when (result) {
                        is Result.Success -> {
                            successToast("提现成功")
                            // Reports success to any caller waiting for a result before the screen
                            // closes.
                            setResult(RESULT_OK)
                            finish()
                        }
                        is Result.Error -> {
                            // Falls back to a generic message when the error has no text.
                            failToast(result.error.errorMessage ?: "提现失败")
                        }
                        is Result.Loading -> {}
                    }
                }
            }
        }
    }

    private fun observeData() {
        lifecycleScope.launch {
            // Both collectors are cancelled when the screen stops and restarted when it starts
            // again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // 观察余额
                launch {
                    viewModel.balanceFlow.collect { balance ->
                        if (balance != null) {
                            val balanceYuan = balance / 100.0
                            val builder = SpannableStringBuilder().apply {
                                append(SpanUtils.makeSpan("￥", AbsoluteSizeSpan(24, true)))
                                append(String.format("%.2f", balanceYuan))
                            }
                            binding.availableAmount.text = builder
                        }
                    }
                }

                // 观察支付宝信息
                launch {
                    // combine emits only after both flows have produced a value, and then again on
                    // each change. The bound text appears only when both values are non-null, for
                    // example "提现到A**(支付宝：abc****hijk)".
                    combine(
                        viewModel.alipayAccountFlow,
                        viewModel.alipayRealNameFlow
                    ) { account, realName ->
                        Pair(account, realName)
                    }.collect { (account, realName) ->
                        if (account != null && realName != null) {
                            // 已绑定支付宝，显示绑定信息（脱敏）
                            val maskedAccount = maskAlipayAccount(account)
                            val maskedName = maskRealName(realName)
                            binding.alipayInfo.text = "提现到${maskedName}(支付宝：$maskedAccount)"
                        } else {
                            // 未绑定，显示默认文本
                            binding.alipayInfo.text = "支付宝"
                        }
                    }
                }
            }
        }
    }

}
