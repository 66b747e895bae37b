/*
 * Runs the first step of a password reset, taking a phone number and a verification code and
 * passing both to the second step. The send-code button asks the injected view model to send a
 * code. One coroutine collects sendCodeFlow: it shows a toast, starts the countdown on success,
 * and resets the send state after either success or error. A second coroutine collects
 * countDownState: it disables the button and shows the remaining seconds while ticking, and
 * restores it when idle.
 */
package com.cyrelor.feifei.ui.loginv2

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import com.cyrelor.feifei.databinding.ActivityForgetPasswordStep1Binding
import com.cyrelor.feifei.ui.BaseActivity
import com.cyrelor.feifei.ui.loginv2.viewmodel.CountDownUiState
import com.cyrelor.feifei.ui.loginv2.viewmodel.SendCodeUiState
import com.cyrelor.feifei.ui.loginv2.viewmodel.VerifyCodeViewModel
import com.cyrelor.feifei.utils.failToast
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.feifei.utils.successToast
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import com.qmuiteam.qmui.util.QMUIStatusBarHelper as StatusBarUtils

class ForgetPasswordStep1Activity : BaseActivity() {

    lateinit var binding: ActivityForgetPasswordStep1Binding
    /**
     * Koin injects this view model, which both click handlers and both collectors use.
     */
    val verifyCodeViewModel: VerifyCodeViewModel by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setStatusBarLightMode(this)
        // The binding must be assigned before initView and subscribeToViewModel, because both read
        // this lateinit field and would otherwise throw UninitializedPropertyAccessException.
        binding = ActivityForgetPasswordStep1Binding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        subscribeToViewModel()
    }

    /**
     * 跳转第二步
     */
    private fun goStep2() {
        // Null text becomes an empty string, so the checks below reject both missing and
        // blank-length input.
        val phone = binding.editPhone.text?.toString() ?: ""
        val code = binding.editVerifyCode.text?.toString() ?: ""
        if (phone.isEmpty()) {
            failToast("手机号码不能为空")
            return
        }
        if (code.isEmpty()) {
            failToast("验证码不能为空")
            return
        }
        // This is reached only when both fields are non-empty; neither value is checked for format
        // here.
        ForgetPasswordStep2Activity.launchStep2(this, phone, code)
    }

    private fun initView() {
        binding.topBar.setTitle("忘记密码")
        binding.topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        binding.btnSendCode.onThrottleClick {
            // The raw text is passed on and may be null, so any validation is up to sendCode.
            verifyCodeViewModel.sendCode(binding.editPhone.text?.toString())
        }
        binding.btnLogin.onThrottleClick {
            goStep2()
        }
    }

    private fun subscribeToViewModel() {
        this.lifecycle.coroutineScope.launch {
            // With CREATED, both collectors start in onCreate and are cancelled only on destroy,
            // so they keep running while the activity is stopped.
            this@ForgetPasswordStep1Activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    // 发送验证码状态的监听
                    verifyCodeViewModel.sendCodeFlow.collectLatest { uiState ->
                        if (uiState is SendCodeUiState.Success) {
                            successToast("验证码已经成功发送到您的手机上")
                            verifyCodeViewModel.startCountDown()
                            verifyCodeViewModel.resetSendCode()
                        } else if(uiState is SendCodeUiState.Error) {
                            failToast(uiState.errorMessage)
                            verifyCodeViewModel.resetSendCode()
                        }
                    }
                }
                launch {
                    // 验证码倒计时
                    verifyCodeViewModel.countDownState.collect {
                        if (it is CountDownUiState.Idle) {
                            binding.btnSendCode.isEnabled = true
                            binding.btnSendCode.text = "获取验证码"
                        } else if(it is CountDownUiState.Tick) {
                            binding.btnSendCode.isEnabled = false
                            // A Tick whose secondsUntilFinished is 30 puts 30 before the retry
                            // text, and the button stays disabled until Idle arrives.
                            binding.btnSendCode.text = "${it.secondsUntilFinished}秒后重试"
                        }
                    }
                }
            }
        }
    }
}
