/*
 * Runs the registration screen. It reads an optional movie id and section from the launching
 * Intent and hands them to RegisterV2ViewModel, then wires the inputs and buttons. Sending a code
 * goes through VerifyCodeViewModel, but only after a local phone-format check and an agreement
 * check. Registering passes the raw inputs straight to RegisterV2ViewModel. Three coroutines
 * collect the view models' flows: the login state drives focus, toasts and navigation, the
 * send-code state starts the countdown and then resets itself, and the countdown state toggles the
 * send button.
 */
package com.cyrelor.feifei.ui.loginv2

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.ActivityRegisterV2Binding
import com.cyrelor.feifei.ui.BaseActivity
import com.cyrelor.feifei.ui.loginv2.viewmodel.CountDownUiState
import com.cyrelor.feifei.ui.loginv2.viewmodel.LoginUiState
import com.cyrelor.feifei.ui.loginv2.viewmodel.RegisterV2ViewModel
import com.cyrelor.feifei.ui.loginv2.viewmodel.SendCodeUiState
import com.cyrelor.feifei.ui.loginv2.viewmodel.VerifyCodeViewModel
import com.cyrelor.feifei.ui.main.MainActivity
import com.cyrelor.feifei.ui.movie.detail.MoviePlayActivity
import com.cyrelor.feifei.utils.AgreementUrls
import com.cyrelor.feifei.utils.ClickableSpan
import com.cyrelor.feifei.utils.failToast
import com.cyrelor.feifei.utils.hideKeyboardWhenTouchOutsideInput
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.feifei.utils.successToast
import com.cyrelor.feifei.utils.toast
import com.cyrelor.utils.LOG
import com.cyrelor.utils.SpanUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import com.qmuiteam.qmui.util.QMUIKeyboardHelper as KeyboardUtils
import com.qmuiteam.qmui.util.QMUIStatusBarHelper as StatusBarUtils

/**
 * 注册页面
 */
class RegisterV2Activity : BaseActivity() {
    companion object {

        /**
         * These extra keys are used to read this screen's Intent and also to forward the same
         * values to MoviePlayActivity.
         */
        const val KEY_MOVIE_ID = "movieId"
        const val KEY_SECTION = "section"
    }

    lateinit var binding: ActivityRegisterV2Binding
    private val verifyCodeViewModel by inject<VerifyCodeViewModel>()
    private val viewModel by inject<RegisterV2ViewModel>()

    /**
     * The value -1 means no movie context. After a successful registration, the app goes to
     * playback only when both movieId and section are greater than 0.
     */
    var movieId: Int = -1
    var section: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 强制使用亮色状态栏（深色图标）
        StatusBarUtils.setStatusBarLightMode(this)

        binding = ActivityRegisterV2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        movieId = intent.getIntExtra(KEY_MOVIE_ID, -1)
        section = intent.getIntExtra(KEY_SECTION, -1)

        // This runs before initView, so the view model has the unlock parameters before any
        // register click can reach it.
        viewModel.setUnlockParams(movieId, section)

        initView()
        subscribeToViewModel()
    }

    private fun initView() {
        binding.topBar.addLeftBackImageButton().setOnClickListener { finish() }
        // 勾选协议
        binding.textLoginAgreement.movementMethod = LinkMovementMethod.getInstance()
        val textColor = ContextCompat.getColor(this, R.color.tab)
        binding.textLoginAgreement.text = AgreementUrls.buildAgreementText(textColor)

        binding.textLoginAgreement.onThrottleClick {
            // Agreement acceptance is stored only as the TextView's selected state. Both the
            // send-code handler and the register handler read isSelected, so this toggle is the
            // only record of consent.
            binding.textLoginAgreement.isSelected = !binding.textLoginAgreement.isSelected
        }

        // 点击空白区域取消焦点
        binding.root.setOnClickListener {
            KeyboardUtils.hideKeyboard(binding.root)
            binding.editPhone.clearFocus()
            binding.editVerifyCode.clearFocus()
            binding.editInviteCode.clearFocus()
        }

        // 发送验证码
        binding.btnSendCode.onThrottleClick {
            val isAgree = binding.textLoginAgreement.isSelected
            val phone = binding.editPhone.text?.toString() ?: ""
            // The `?: ""` means phone is never null here, and isValidPhone also rejects blank
            // input. The phone is checked before the agreement, so a malformed number shows the
            // phone toast whether or not the agreement is ticked.
            if (!phone.isNullOrEmpty() && isValidPhone(phone)) {
                if (isAgree) {
                    verifyCodeViewModel.sendCode(binding.editPhone.text?.toString())
                } else {
                    toast("请先勾选同意《用户协议》和《隐私政策》")
                }
            } else {
                toast("请输入正确的手机号")
            }
        }

        // 注册
        binding.btnLogin.onThrottleClick {
            val phone = binding.editPhone.text?.toString() ?: ""
            val verifyCode = binding.editVerifyCode.text?.toString() ?: ""
            val referrerCode = binding.editInviteCode.text?.toString()
            val isAgree = binding.textLoginAgreement.isSelected
            // Nothing is validated here. The referrerCode may be null or empty, and
            // RegisterV2ViewModel reports problems through loginFlow as LoginUiState.Error.
            viewModel.register(phone, verifyCode, referrerCode, isAgree)
        }

        // 已有账号，跳转登录
        binding.btnGoLogin.movementMethod = LinkMovementMethod.getInstance()
        binding.btnGoLogin.text = SpannedString(SpannableStringBuilder().apply {
            append("已有账号？")
            append(
                SpanUtils.makeSpan(
                    "立即登录",
                    ClickableSpan(ContextCompat.getColor(this@RegisterV2Activity, R.color.tab)) {
                        // Finishing first removes this screen from the back stack. The movieId and
                        // section extras are not passed on to LoginV2Activity.
                        finish()
                        startActivity(Intent(this@RegisterV2Activity, LoginV2Activity::class.java))
                    }
                )
            )
        })
    }

    private fun subscribeToViewModel() {
        lifecycle.coroutineScope.launch {
            // With CREATED, collection keeps running while the screen is stopped and is cancelled
            // only when the Activity is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    viewModel.loginFlow.collectLatest { state ->
                        when (state) {
                            is LoginUiState.Initial -> {
                                LOG.d("LoginUiState.Initial")
                            }

                            is LoginUiState.Loading -> {
                                LOG.d("LoginUiState.Loading")
                            }

                            is LoginUiState.Error -> {
                                // Code -1 moves focus to the phone field and -2 to the verify-code
                                // field. Any other code only shows the toast.
                                when (state.code) {
                                    -1 -> {
                                        binding.editPhone.requestFocus()
                                    }

                                    -2 -> {
                                        binding.editVerifyCode.requestFocus()
                                    }
                                }
                                failToast(state.errorMessage)
                            }

                            is LoginUiState.Success -> {
                                KeyboardUtils.hideKeyboard(binding.root)
                                // This finishes every Activity below this one in the task that
                                // shares its affinity, so pressing back after registering cannot
                                // return to the login or register screens.
                                finishAffinity()
                                if (movieId > 0 && section > 0) {
                                    val intent = Intent(this@RegisterV2Activity, MoviePlayActivity::class.java)
                                    intent.putExtra(KEY_MOVIE_ID, movieId)
                                    intent.putExtra(KEY_SECTION, section)
                                    // These flags reuse an existing MoviePlayActivity in the task,
                                    // if there is one, instead of stacking a new copy.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                    startActivity(intent)
                                } else {
                                    val intent = Intent(this@RegisterV2Activity, MainActivity::class.java)
                                    startActivity(intent)
                                }
                            }
                        }
                    }
                }
                launch {
                    verifyCodeViewModel.sendCodeFlow.collectLatest { state ->
                        when (state) {
                            is SendCodeUiState.Success -> {
                                successToast("验证码已经成功发送到您的手机上")
                                verifyCodeViewModel.startCountDown()
                                // Resetting returns the flow to a neutral state, so a retained
                                // Success is not toasted again and does not restart the countdown
                                // when collection resumes.
                                verifyCodeViewModel.resetSendCode()
                            }

                            is SendCodeUiState.Error -> {
                                failToast(state.errorMessage)
                                // This resets after an error for the same reason, so the same
                                // failure toast is not shown twice.
                                verifyCodeViewModel.resetSendCode()
                            }

                            else -> {}
                        }
                    }
                }
                launch {
                    // This uses collect rather than collectLatest, so every tick updates the
                    // button in order.
                    verifyCodeViewModel.countDownState.collect { state ->
                        when (state) {
                            is CountDownUiState.Idle -> {
                                binding.btnSendCode.isEnabled = true
                                binding.btnSendCode.text = "获取验证码"
                            }

                            is CountDownUiState.Tick -> {
                                binding.btnSendCode.isEnabled = false
                                // For example, a Tick with 42 seconds left shows "42秒后重试". Because
                                // the button is disabled, no new code can be requested until Idle
                                // arrives.
                                binding.btnSendCode.text = "${state.secondsUntilFinished}秒后重试"
                            }

                            else -> {}
                        }
                    }
                }
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // This runs on every touch before the normal dispatch, including touches that child views
        // will consume.
        hideKeyboardWhenTouchOutsideInput(ev)
        return super.dispatchTouchEvent(ev)
    }

    fun isValidPhone(phone: String?): Boolean {
        // The blank guard also smart-casts phone to a non-null String for the regex call below.
        if (phone.isNullOrBlank()) {
            return false
        }
        // The pattern needs exactly 11 digits: a 1, then 3 to 9, then nine more digits. For
        // example, "13812345678" passes, while "12812345678" and "+8613812345678" fail.
        return Regex("^1[3-9]\\d{9}$").matches(phone)
    }
}
