/*
 * Runs a phone login screen with two modes: verification code (loginType 0) and password
 * (loginType 1). The chosen mode is stored in LoginV2ViewModel, not in the views. onCreate reads
 * the unlock extras, hands them to the view model, wires every view in initView and then
 * subscribes to three flows. The login button sends the raw field text to viewModel.login, and
 * loginFlow reports the result back, with error codes that move focus to a field. Code sending
 * goes through VerifyCodeViewModel: a successful send starts its countdown, and countDownState
 * then drives the send button's label and enabled state.
 */
package com.cyrelor.feifei.ui.loginv2

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.ActivityLoginV2Binding
import com.cyrelor.feifei.ui.BaseActivity
import com.cyrelor.feifei.ui.loginv2.viewmodel.CountDownUiState
import com.cyrelor.feifei.ui.loginv2.viewmodel.LoginUiState
import com.cyrelor.feifei.ui.loginv2.viewmodel.LoginV2ViewModel
import com.cyrelor.feifei.ui.loginv2.viewmodel.SendCodeUiState
import com.cyrelor.feifei.ui.loginv2.viewmodel.VerifyCodeViewModel
import com.cyrelor.feifei.utils.AgreementUrls
import com.cyrelor.feifei.utils.ClickableSpan
import com.cyrelor.feifei.utils.PhoneAuthHelper
import com.cyrelor.feifei.utils.bindPasswordToggle
import com.cyrelor.feifei.utils.failToast
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.feifei.utils.show
import com.cyrelor.feifei.utils.successToast
import com.cyrelor.feifei.utils.toast
import com.cyrelor.utils.LOG
import com.cyrelor.utils.SpanUtils
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import splitties.resources.color

class LoginV2Activity : BaseActivity() {

    private val viewModel: LoginV2ViewModel by inject()
    private lateinit var binding: ActivityLoginV2Binding
    private val verifyCodeViewModel: VerifyCodeViewModel by inject()

    /**
     * movieId and section stay at -1 when the intent lacks them, and are passed to setUnlockParams
     * unchanged.
     */
    private var movieId: Int = -1
    private var section: Int = -1
    
    /** 是否在登录成功后关闭授权页 */
    private var closeAuthPageOnLoginSuccess: Boolean = false

    /**
     * Converts dp to pixels and rounds to the nearest pixel, e.g. 3dp at density 1.5 gives 4.5 +
     * 0.5 = 5.
     */
    private fun View.dp(dp: Int): Int {
        val density = resources.displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }

    /**
     * On each ACTION_DOWN outside the focused EditText, the keyboard is hidden and focus cleared.
     * The event still goes to super, so the tapped view reacts as usual.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (view is EditText) {
                if (isTouchOutsideView(view, ev)) {
                    QMUIKeyboardHelper.hideKeyboard(view)
                    view.clearFocus()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Only the visible part of the field counts, and the raw pointer position is tested against
     * the view's global visible rect.
     */
    private fun isTouchOutsideView(view: View, event: MotionEvent): Boolean {
        val outRect = Rect()
        view.getGlobalVisibleRect(outRect)
        val x = event.rawX.toInt()
        val y = event.rawY.toInt()
        return !outRect.contains(x, y)
    }

    private fun scrollWhenFocused(editText: EditText, scrollView: NestedScrollView) {
        editText.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // The 250 ms delay gives the window time to shrink under SOFT_INPUT_ADJUST_RESIZE
                // before scrollView.height is read.
                scrollView.postDelayed({
                    val rect = Rect()
                    v.getDrawingRect(rect)
                    // After this call, rect is in the scroll view's content coordinates. The
                    // target scrollY puts the field's bottom 24dp above the viewport bottom, e.g.
                    // bottom 900, 24dp = 72px, height 600 gives 372.
                    scrollView.offsetDescendantRectToMyCoords(v, rect)
                    // 滚动到输入框底部再多留 24dp
                    scrollView.smoothScrollTo(0, rect.bottom + v.dp(24) - scrollView.height)
                }, 250L)
            }
        }
    }

    /**
     * Highlights the tab label and underline for loginType 0. Any other value selects the password
     * tab.
     */
    private fun setTabLayout() {
        val loginType = viewModel.loginType
        if (loginType == 0) {
            binding.textCode.setTextColor(resources.getColor(R.color.color_101010))
            binding.textCodeLin.visibility = View.VISIBLE
            binding.pswCode.setTextColor(resources.getColor(R.color.color_999999))
            binding.textPswLin.visibility = View.GONE
        } else {
            binding.textCode.setTextColor(resources.getColor(R.color.color_999999))
            binding.textCodeLin.visibility = View.GONE
            binding.pswCode.setTextColor(resources.getColor(R.color.color_101010))
            binding.textPswLin.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        binding = ActivityLoginV2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        // 设置软键盘模式：弹出键盘时调整窗口大小
        window.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // Extra keys the caller must use: "movieId", "section" and "closeAuthPageOnLoginSuccess".
        movieId = intent.getIntExtra("movieId", -1)
        section = intent.getIntExtra("section", -1)
        closeAuthPageOnLoginSuccess = intent.getBooleanExtra("closeAuthPageOnLoginSuccess", false)

        viewModel.setUnlockParams(movieId, section)

        initView()
        subscribeToViewModel()
    }

    private fun initView() {
        binding.topBar.apply {
            setTitle(R.string.label_login)
            addLeftBackImageButton().setOnClickListener {
                finish()
            }
        }

        // 设置用户协议和隐私政策可点击
        binding.textLoginAgreement.movementMethod = LinkMovementMethod.getInstance()
        // The agreement links react to taps only because LinkMovementMethod was set on the line
        // above.
        binding.textLoginAgreement.text = AgreementUrls.buildAgreementText(color(R.color.color_F6007B))
        // 点击切换同意状态
        binding.textLoginAgreement.onThrottleClick {
            it.isSelected = !it.isSelected
        }

        // 点击空白区域隐藏键盘
        binding.root.setOnClickListener {
            QMUIKeyboardHelper.hideKeyboard(binding.root)
            binding.editPhone.clearFocus()
            binding.editVerifyCode.clearFocus()
            binding.editPassword.clearFocus()
        }

        scrollWhenFocused(binding.editPhone, binding.scrollView)
        scrollWhenFocused(binding.editVerifyCode, binding.scrollView)
        scrollWhenFocused(binding.editPassword, binding.scrollView)

        // Sending a code requires a trimmed phone that isValidPhone accepts; otherwise only a
        // toast is shown and nothing is sent.
        binding.btnSendCode.onThrottleClick {
            val phone = binding.editPhone.text.toString().trim()
            if (phone.isEmpty() || !isValidPhone(phone)) {
                this.toast("请输入正确的手机号")
                return@onThrottleClick
            }
            verifyCodeViewModel.sendCode(phone)
        }

        // 根据当前登录类型显示
        toggleLoginType(viewModel.loginType)
        setTabLayout()
        // Switching to code login clears the typed password. Switching to password login keeps any
        // typed code.
        binding.textCode.setOnClickListener {
            toggleLoginType(0)
            viewModel.loginType = 0
            setTabLayout()
            binding.editPassword.setText(null)
        }
        binding.pswCode.setOnClickListener {
            toggleLoginType(1)
            viewModel.loginType = 1
            setTabLayout()
        }
        binding.btnGoLogin.movementMethod = LinkMovementMethod.getInstance()
        binding.btnGoLogin.text = SpannedString(
            SpannableStringBuilder()
                .append("没有账号？")
                .append(
                    SpanUtils.makeSpan(
                        "去注册",
                        ClickableSpan(color(R.color.tab)) {
                            // The register link finishes this screen before opening
                            // RegisterV2Activity, so back does not return here.
                            finish()
                            startActivity(Intent(this, RegisterV2Activity::class.java))
                        }
                    )
                )
        )

        // 绑定密码显示/隐藏切换
        binding.btnTogglePassword.bindPasswordToggle(binding.editPassword)

        // 绑定忘记密码
        binding.btnForgetPsw.show(viewModel.loginType == 1)
        binding.btnForgetPsw.onThrottleClick {
            ChangePasswordActivity.launch(this, 1)
        }

        // The username is trimmed and falls back to "". Password and code are sent untrimmed and
        // may be null. All three go to the view model whatever the mode, so checking them is left
        // to it.
        binding.btnLogin.onThrottleClick {
            val username = binding.editPhone.text?.toString()?.trim() ?: ""
            val password = binding.editPassword.text?.toString()
            val verifyCode = binding.editVerifyCode.text?.toString()
            val isAgreement = binding.textLoginAgreement.isSelected
            // Past this check, isAgreement is always true when login is called.
            if (!isAgreement) {
                toast("请先勾选同意《用户协议》和《隐私政策》")
                return@onThrottleClick
            }
            viewModel.login(username, verifyCode, password, isAgreement)
        }
    }

    /**
     * 切换登录类型
     * @param type 0: 验证码登录, 1: 密码登录
     */
    private fun toggleLoginType(type: Int) {
        // The forget-password button is visible only in password mode.
        binding.verifyCodeGroup.show(type == 0)
        binding.passwordGroup.show(type == 1)
        binding.btnForgetPsw.show(type == 1)
    }

    /**
     * Accepts exactly 11 digits starting with 1, with a second digit from 3 to 9: "13812345678"
     * passes and "12812345678" fails. Null or blank input is rejected before the regex runs.
     */
    fun isValidPhone(number: String?): Boolean {
        val phoneRegex = "^1[3-9]\\d{9}$".toRegex()
        return !number.isNullOrBlank() && phoneRegex.matches(number)
    }

    private fun subscribeToViewModel() {
        lifecycle.coroutineScope.launch {
            // Collection runs from CREATED until the activity is destroyed, so states are still
            // handled while the screen is stopped. Each flow gets its own child launch, so one
            // collector never blocks another.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {

                    // With collectLatest, a new login state cancels the handler still running for
                    // the previous one.
                    viewModel.loginFlow.collectLatest { state ->
                        when (state) {
                            is LoginUiState.Success -> {
                                hideProgressDialog()
                                // 隐藏键盘
                                QMUIKeyboardHelper.hideKeyboard(binding.root)
                                // The auth page is closed only when the caller asked for it
                                // through the intent extra.
                                if (closeAuthPageOnLoginSuccess) {
                                    PhoneAuthHelper.closeAuthPageAfterCustomLogin()
                                }
                                // The activity finishes from the toast's callback, not right away.
                                successToast("登录成功") {
                                    finish()
                                }
                            }

                            is LoginUiState.Loading -> {
                                LOG.d("LoginUiState.Loading")
                                showProgressDialog("登录中")
                            }

                            is LoginUiState.Initial -> {
                                hideProgressDialog()
                                LOG.d("LoginUiState.Initial")
                            }

                            is LoginUiState.Error -> {
                                hideProgressDialog()
                                // Code -1 focuses the phone field, -2 the verification code field
                                // and -4 the password field. Any other code moves no focus but
                                // still shows the message.
                                when (state.code) {
                                    -1 -> {
                                        binding.editPhone.requestFocus()
                                    }
                                    -2 -> {
                                        binding.editVerifyCode.requestFocus()
                                    }
                                    -4 -> {
                                        binding.editPassword.requestFocus()
                                    }
                                }
                                failToast(state.errorMessage) {
                                    // resetLogin is called only from the failure toast's callback.
                                    viewModel.resetLogin()
                                }
                            }
                        }
                    }
                }

                launch {
                    verifyCodeViewModel.sendCodeFlow.collectLatest { state ->
                        when (state) {
                            is SendCodeUiState.Success -> {
                                // A successful send starts the countdown and then resets the send
                                // state. A failed send only resets it.
                                successToast("验证码已经成功发送到您的手机上")
                                verifyCodeViewModel.startCountDown()
                                verifyCodeViewModel.resetSendCode()
                            }
                            is SendCodeUiState.Error -> {
                                failToast(state.errorMessage)
                                verifyCodeViewModel.resetSendCode()
                            }
                            else -> {}
                        }
                    }
                }

                launch {
                    // Idle re-enables the button with its default label. Each Tick disables it and
                    // shows the remaining seconds, e.g. 59 gives "59秒后重试".
                    verifyCodeViewModel.countDownState.collect { state ->
                        when (state) {
                            is CountDownUiState.Idle -> {
                                binding.btnSendCode.isEnabled = true
                                binding.btnSendCode.text = "获取验证码"
                            }
                            is CountDownUiState.Tick -> {
                                binding.btnSendCode.isEnabled = false
                                binding.btnSendCode.text = "${state.secondsUntilFinished}秒后重试"
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds nothing to the base class. The collectors end when the lifecycle scope is cancelled on
     * destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
