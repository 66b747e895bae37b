/*
 * Password-setting screen with an option to skip straight to MainActivity. onCreate inflates the
 * layout and initView wires the two visibility toggles, a throttled confirm button and a throttled
 * skip button. The confirm path checks that both fields are filled and match, and shows a toast
 * for the first failure. Nothing is read from the launch Intent.
 */
package com.cyrelor.feifei.ui.loginv2

import android.content.Intent
import android.os.Bundle
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.ActivityPasswordSettingBinding
import com.cyrelor.feifei.ui.BaseActivity
import com.cyrelor.feifei.ui.loginv2.viewmodel.PasswordSettingViewModel
import com.cyrelor.feifei.ui.main.MainActivity
import com.cyrelor.feifei.utils.bindPasswordToggle
import com.cyrelor.feifei.utils.failToast
import com.cyrelor.feifei.utils.onThrottleClick
import org.koin.android.ext.android.inject
import com.qmuiteam.qmui.util.QMUIStatusBarHelper as StatusBarHelper

class PasswordSettingActivity : BaseActivity() {
    private val viewModel: PasswordSettingViewModel by inject()
    private lateinit var binding: ActivityPasswordSettingBinding

    private fun initView() {
        binding.topBar.apply {
            setTitle(R.string.label_password_setting)
            addLeftBackImageButton().setOnClickListener { finish() }
        }

        // 密码输入框切换
        binding.btnTogglePassword.bindPasswordToggle(binding.editPassword)

        // 密码输入框切换
        binding.btnToggleConfirmPassword.bindPasswordToggle(binding.editConfirmPassword)

        // 确认按钮点击
        binding.btnLogin.onThrottleClick {
            updatePassword()
        }

        // 跳过
        binding.btnSkip.onThrottleClick {
            // finishAffinity closes this activity and the ones below it with the same affinity in
            // this task, so back from MainActivity does not return here.
            finishAffinity()
            startActivity(Intent(this, MainActivity::class.java))
        }
    }

    /**
     * 更新密码
     */
    private fun updatePassword() {
        // A null Editable counts as empty input.
        val password = binding.editPassword.text?.toString() ?: ""
        val confirmPassword = binding.editConfirmPassword.text?.toString() ?: ""

        // Checks run top to bottom and return on the first failure. For example, "abc" against
        // "abd" passes both empty checks and gets "密码不一致".
        when {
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

        // binding has to be assigned before initView, because initView reads the lateinit binding.
        binding = ActivityPasswordSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }
}
