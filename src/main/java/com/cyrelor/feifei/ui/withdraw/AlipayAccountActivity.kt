/*
 * Collects a real name and an Alipay account, prefilled from launch extras, and returns both to
 * the caller as an OK result. createIntent writes the same two extra keys that handleConfirm
 * writes back, so the caller reads the result with EXTRA_REAL_NAME and EXTRA_ALIPAY_ACCOUNT.
 * onCreate sets the window and keyboard modes, inflates the binding, then calls initUI and
 * prefills the inputs in that order. Every touch passes through dispatchTouchEvent first, so
 * tapping outside an input can hide the keyboard.
 */
package com.cyrelor.feifei.ui.withdraw

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.WindowInsets
import android.view.WindowManager
import androidx.core.view.WindowCompat
import com.cyrelor.feifei.databinding.ActivityAlipayAccountBinding
import com.cyrelor.feifei.ui.BaseActivity
import com.cyrelor.feifei.utils.failToast
import com.cyrelor.feifei.utils.hideKeyboardWhenTouchOutsideInput
import com.cyrelor.feifei.utils.onThrottleClick

/**
 * 支付宝账号输入页面
 */
class AlipayAccountActivity : BaseActivity() {
    private lateinit var binding: ActivityAlipayAccountBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Step 1: 启用 decorFits
        // 这会让 Android 自动为我们的内容留出系统栏的空间
        WindowCompat.setDecorFitsSystemWindows(window, true)

        // Step 2: 设置键盘模式
        // - SOFT_INPUT_STATE_ALWAYS_HIDDEN: 进入页面时隐藏键盘
        // - SOFT_INPUT_ADJUST_NOTHING: 键盘弹出时不调整窗口
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        )

        binding = ActivityAlipayAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 布局完成后将 root 的高度固定为当前测量的高度
        binding.root.post {
            // Posting runs this after the first layout pass, so height holds the measured size.
            // Reassigning layoutParams with that fixed pixel height makes later layouts keep the
            // size instead of re-measuring.
            val currentHeight = binding.root.height
            binding.root.layoutParams = binding.root.layoutParams.apply {
                height = currentHeight
            }
        }

        // 获取传入的数据
        val existingRealName = intent.getStringExtra(EXTRA_REAL_NAME)
        val existingAlipayAccount = intent.getStringExtra(EXTRA_ALIPAY_ACCOUNT)

        // The binding must be assigned before this runs, because initUI reads it.
        initUI()

        // 如果有已有数据，显示给用户
        existingRealName?.let {
            // A missing extra arrives as null and skips the prefill, so the input stays empty.
            binding.realNameInput.setText(it)
        }
        existingAlipayAccount?.let {
            binding.alipayAccountInput.setText(it)
        }
    }

    private fun initUI() {
        binding.topbar.setTitle("输入支付宝账号")
        binding.topbar.addLeftBackImageButton().onThrottleClick {
            finish()
        }

        binding.btnConfirm.onThrottleClick {
            handleConfirm()
            // This runs after handleConfirm even when validation failed and a toast was shown; the
            // safe call skips hiding when there is no insets controller.
            window.insetsController?.hide(WindowInsets.Type.ime())
        }
    }

    private fun handleConfirm() {
        // Trimming makes whitespace-only input fail validation, for example "  " becomes "" and
        // shows the toast.
        val realName = binding.realNameInput.text?.toString()?.trim()
        val alipayAccount = binding.alipayAccountInput.text?.toString()?.trim()

        // 验证真实姓名
        if (realName.isNullOrEmpty()) {
            // The name is checked first, so when both fields are empty only this toast appears.
            failToast("请输入真实姓名")
            return
        }

        // 验证支付宝账号
        if (alipayAccount.isNullOrEmpty()) {
            failToast("请输入支付宝账号")
            return
        }

        // 返回结果
        val resultIntent = Intent().apply {
            putExtra(EXTRA_REAL_NAME, realName)
            putExtra(EXTRA_ALIPAY_ACCOUNT, alipayAccount)
        }
        // The caller receives the trimmed values, not the raw text.
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    companion object {
        const val EXTRA_REAL_NAME = "extra_real_name"
        const val EXTRA_ALIPAY_ACCOUNT = "extra_alipay_account"

        /**
         * 创建启动Intent
         */
        fun createIntent(
            context: Context,
            realName: String? = null,
            alipayAccount: String? = null
        ): Intent {
            return Intent(context, AlipayAccountActivity::class.java).apply {
                // Null arguments are stored as null extras, and getStringExtra in onCreate then
                // returns null, so nothing is prefilled.
                putExtra(EXTRA_REAL_NAME, realName)
                putExtra(EXTRA_ALIPAY_ACCOUNT, alipayAccount)
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The helper sees each event before normal dispatch, including events that children
        // consume; the result of super is returned unchanged.
        hideKeyboardWhenTouchOutsideInput(ev)
        return super.dispatchTouchEvent(ev)
    }
}
