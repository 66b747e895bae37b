/*
 * Second step of a password reset. It takes the phone and code from its launch Intent and copies
 * them into the injected view model before the layout is shown. It then wires the two visibility
 * toggles and a throttled confirm button that checks the password pair. The checks stop at the
 * first failure and show a toast.
 */
package com.cyrelor.feifei.ui.loginv2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.cyrelor.feifei.databinding.ActivityForgetPasswordStep2Binding
import com.cyrelor.feifei.ui.BaseActivity
import com.cyrelor.feifei.ui.loginv2.viewmodel.ForgetPasswordViewModel
import com.cyrelor.feifei.utils.bindPasswordToggle
import com.cyrelor.feifei.utils.failToast
import com.cyrelor.feifei.utils.onThrottleClick
import org.koin.android.ext.android.inject
import com.qmuiteam.qmui.util.QMUIStatusBarHelper as StatusBarHelper

class ForgetPasswordStep2Activity : BaseActivity() {
    /**
     * Koin resolves this lazily on first access, which happens in onCreate when phone and code are
     * assigned.
     */
    private val viewModel: ForgetPasswordViewModel by inject()
    private lateinit var binding: ActivityForgetPasswordStep2Binding

    companion object {
        private const val EXTRA_PHONE = "phone"
        private const val EXTRA_CODE = "code"

        /**
         * Puts phone and code under the same keys that onCreate reads back, so the view model
         * fields get filled.
         */
        fun launchStep2(context: Context, phone: String, code: String) {
            val intent = Intent(context, ForgetPasswordStep2Activity::class.java).apply {
                putExtra(EXTRA_PHONE, phone)
                putExtra(EXTRA_CODE, code)
            }
            context.startActivity(intent)
        }
    }

    private fun initView() {
        binding.topBar.apply {
            setTitle("忘记密码")
            addLeftBackImageButton().setOnClickListener { finish() }
        }

        // 密码输入框切换
        binding.btnTogglePassword.bindPasswordToggle(binding.editPassword)

        // 密码输入框切换
        binding.btnToggleConfirmPassword.bindPasswordToggle(binding.editConfirmPassword)

        // 确认按钮点击
        binding.btnLogin.onThrottleClick {
            // Each click that onThrottleClick lets through runs the field checks.
            updatePassword()
        }
    }

    /**
     * 更新密码
     */
    private fun updatePassword() {
        // A null Editable becomes an empty string, so the isEmpty check below catches it.
        val password = binding.editPassword.text?.toString() ?: ""
        val confirmPassword = binding.editConfirmPassword.text?.toString() ?: ""

        // Branches are tried in order, so only one toast appears: both fields blank reports
        // "密码不能为空" only. A mismatch is reported only when both fields are filled.
        when{
            password.isEmpty() -> {
                failToast("密码不能为空")
                return
            }
            confirmPassword.isEmpty() -> {
                failToast("确认密码不能为空")
                return
            }
            password != confirmPassword -> {
                failToast("密码不一致")
                return
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setStatusBarLightMode(this)

        // Both extras are copied before inflation and initView, and a missing extra is stored as
        // an empty string instead of null.
        viewModel.phone = intent.getStringExtra(EXTRA_PHONE) ?: ""
        viewModel.cocde = intent.getStringExtra(EXTRA_CODE) ?: ""

        // binding is lateinit, so it must be assigned before initView reads it; otherwise initView
        // throws UninitializedPropertyAccessException.
        binding = ActivityForgetPasswordStep2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }
}
