/*
 * Runs a change-password screen in one of two modes, picked by an intent extra: proving identity
 * with the old password, or with a phone verification code. onCreate reads the mode, inflates the
 * binding and then wires the views, so initView and subscribeToViewModel both rely on currentType
 * and binding being set first. Confirm clicks check the mode's fields locally and pass them to
 * ChangePasswordViewModel. Code sending and the resend countdown go through VerifyCodeViewModel.
 * The results come back as three flows whose states drive the progress dialog, the toasts, finish
 * and the send-code button.
 */
package com.cyrelor.feifei.ui.loginv2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import com.cyrelor.feifei.databinding.ActivityChangePasswordBinding
import com.cyrelor.feifei.ui.BaseActivity
import com.cyrelor.feifei.ui.loginv2.viewmodel.ChangePasswordUiState
import com.cyrelor.feifei.ui.loginv2.viewmodel.ChangePasswordViewModel
import com.cyrelor.feifei.ui.loginv2.viewmodel.CountDownUiState
import com.cyrelor.feifei.ui.loginv2.viewmodel.SendCodeUiState
import com.cyrelor.feifei.ui.loginv2.viewmodel.VerifyCodeViewModel
import com.cyrelor.feifei.utils.bindPasswordToggle
import com.cyrelor.feifei.utils.failToast
import com.cyrelor.feifei.utils.hideKeyboardWhenTouchOutsideInput
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.feifei.utils.successToast
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import com.qmuiteam.qmui.util.QMUIStatusBarHelper as StatusBarHelper

class ChangePasswordActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置状态栏为亮色模式
        StatusBarHelper.setStatusBarLightMode(this)

        // Missing extra falls back to the old-password mode. This must run before initView, which
        // reads currentType once to pick the layout.
        currentType = intent.getIntExtra(EXTRA_TYPE, TYPE_OLD_PASSWORD)

        binding = ActivityChangePasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Resizing the window for the keyboard shrinks the scroll view's viewport, which the
        // delayed scroll in scrollWhenFocused measures against.
        window.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        this.initView()
        this.subscribeToViewModel()
    }

    /** ViewModel */
    private val changePasswordViewModel: ChangePasswordViewModel by inject()

    /**
     * Serves only the verification-code mode, for sending a code and driving the resend countdown
     * on btnSendCode.
     */
    private val verifyCodeViewModel: VerifyCodeViewModel by inject()

    /** 当前密码修改模式 */
    private var currentType: Int = TYPE_OLD_PASSWORD

    private fun initView() {
        // 设置顶部栏
        val topBar = binding.topBar
        topBar.setTitle("更换密码")
        // 添加返回按钮
        topBar.addLeftBackImageButton().setOnClickListener { finish() }

        // EditText 获取焦点时让整个页面滚动到输入框位置
        binding.editNewPasswordCode.scrollWhenFocused(binding.scrollView)
        // Only the two new-password fields of the code mode get focus scrolling; the old-mode
        // fields and the phone and code inputs do not.
        binding.editConfirmPasswordCode.scrollWhenFocused(binding.scrollView)

        // 根据类型切换布局
        when (currentType) {
            TYPE_OLD_PASSWORD -> {
                binding.textTitle.text = "密码验证"
                binding.oldPasswordGroup.visibility = View.VISIBLE
                binding.verificationCodeGroup.visibility = View.GONE
                (binding.btnConfirm.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams).apply {
                    // The other group is GONE, so the confirm button is re-anchored below the
                    // visible group's flow. Assigning layoutParams back makes the change take
                    // effect.
                    topToBottom = binding.confirmPasswordFlowOld.id
                }.let { binding.btnConfirm.layoutParams = it }

            }
            TYPE_VERIFICATION_CODE -> {
                binding.textTitle.text = "手机验证"
                binding.oldPasswordGroup.visibility = View.GONE
                binding.verificationCodeGroup.visibility = View.VISIBLE
                (binding.btnConfirm.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams).apply {
                    topToBottom = binding.confirmPasswordFlowCode.id
                }.let { binding.btnConfirm.layoutParams = it }

            }
        }

        // 初始化密码显示/隐藏切换按钮
        binding.btnToggleOldPassword.bindPasswordToggle(binding.editOldPassword)
        binding.btnToggleNewPasswordOld.bindPasswordToggle(binding.editNewPasswordOld)
        binding.btnToggleConfirmPasswordOld.bindPasswordToggle(binding.editConfirmPasswordOld)
        binding.btnToggleNewPasswordCode.bindPasswordToggle(binding.editNewPasswordCode)
        binding.btnToggleConfirmPasswordCode.bindPasswordToggle(binding.editConfirmPasswordCode)

        // 发送验证码按钮点击事件
        binding.btnSendCode.onThrottleClick {
            val phone = binding.editPhone.text?.toString() ?: ""
            // isValidPhone already rejects empty input, so the first test only short-circuits it;
            // an invalid number never reaches the view model.
            if (phone.isEmpty() || !isValidPhone(phone)) {
                failToast("请输入正确的手机号")
                return@onThrottleClick
            }
            verifyCodeViewModel.sendCode(phone)
        }

        // 确认按钮点击事件
        binding.btnConfirm.onThrottleClick {
            // currentType is fixed in onCreate, so each tap always goes to the same form.
            when (currentType) {
                TYPE_OLD_PASSWORD -> submitOldPasswordForm()
                TYPE_VERIFICATION_CODE -> submitVerificationCodeForm()
            }
        }


    }

    /**
     * 提交 旧密码 表单
     */
    private fun submitOldPasswordForm() {
        // Null text becomes "", so every field is checked for emptiness only; the first empty
        // field gets one toast and stops the submit. New and confirm passwords are not compared
        // here; both go to the view model.
        val oldPassword = binding.editOldPassword.text?.toString() ?: ""
        val newPassword = binding.editNewPasswordOld.text?.toString() ?: ""
        val confirmPassword = binding.editConfirmPasswordOld.text?.toString() ?: ""
        // 1. 验证旧密码不能为空
        if (oldPassword.isEmpty()) {
            failToast("旧密码不能为空")
            return
        }
        // 2. 验证新密码不能为空
        if (newPassword.isEmpty()) {
            failToast("新密码不能为空")
            return
        }
        // 3. 验证确认密码不能为空
        if (confirmPassword.isEmpty()) {
            failToast("确认密码不能为空")
            return
        }
        // 4. 触发旧密码修改
        changePasswordViewModel.changePasswordByOldPassword(oldPassword, newPassword, confirmPassword)
    }

    /**
     * 提交 验证码 表单
     */
    private fun submitVerificationCodeForm() {
        // Unlike the send-code button, the phone here is checked only for emptiness, not against
        // isValidPhone.
        val phone = binding.editPhone.text?.toString() ?: ""
        val verifyCode = binding.editVerifyCode.text?.toString() ?: ""
        val newPassword = binding.editNewPasswordCode.text?.toString() ?: ""
        val confirmPassword = binding.editConfirmPasswordCode.text?.toString() ?: ""

        // 1. 验证手机号不能为空
        if (phone.isEmpty()) {
            failToast("手机号码不能为空")
            return
        }
        // 2. 验证验证码不能为空
        if (verifyCode.isEmpty()) {
            failToast("验证码不能为空")
            return
        }
        // 3. 验证新密码不能为空
        if (newPassword.isEmpty()) {
            failToast("新密码不能为空")
            return
        }
        // 4. 验证确认密码不能为空
        if (confirmPassword.isEmpty()) {
            failToast("确认密码不能为空")
            return
        }
        // 5. 触发验证码修改
        changePasswordViewModel.changePasswordByVerificationCode(phone, verifyCode, newPassword, confirmPassword)
    }

    private fun subscribeToViewModel() {
        this.lifecycle.coroutineScope.launch {
            // With CREATED the collectors stay active while the activity is stopped and are
            // cancelled only on destroy. The three child launches collect concurrently in that
            // scope.
            this@ChangePasswordActivity.repeatOnLifecycle(Lifecycle.State.CREATED) {

                // 订阅密码修改响应
                launch {
                    // collectLatest cancels the previous state's handler if a new state arrives
                    // before it finishes.
                    changePasswordViewModel.changePasswordFlow.collectLatest {
                        when (it) {
                            is ChangePasswordUiState.Loading -> showProgressDialog("更换密码中")
                            is ChangePasswordUiState.Error -> {
                                hideProgressDialog()
                                failToast(it.errorMessage ?: "更换密码失败")
                                // Reset follows the error toast; an Initial state, if the flow
                                // then emits it, only hides the dialog.
                                changePasswordViewModel.resetChangePassword()
                            }

                            is ChangePasswordUiState.Success -> {
                                hideProgressDialog()
                                successToast("修改成功")
                                finish()
                            }

                            is ChangePasswordUiState.Initial -> {
                                hideProgressDialog()
                            }
                        }
                    }
                }

                // 订阅发送验证码响应
                launch {
                    verifyCodeViewModel.sendCodeFlow.collectLatest {
                        when (it) {
                            is SendCodeUiState.Success -> {
                                successToast("验证码已经成功发送到您的手机上")
                                // Countdown starts only after a confirmed send. Resetting
                                // afterwards returns the send state, so a later Success or Error
                                // is handled again.
                                verifyCodeViewModel.startCountDown()
                                verifyCodeViewModel.resetSendCode()
                            }

                            is SendCodeUiState.Error -> {
                                failToast(it.errorMessage)
                                verifyCodeViewModel.resetSendCode()
                            }

                            else -> {}
                        }
                    }
                }

                // 订阅倒计时状态
                launch {
                    // Plain collect, since each branch only sets the button and has nothing to
                    // cancel. Idle re-enables the button; each Tick keeps it disabled and shows
                    // the seconds left.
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

    fun isValidPhone(phone: String?): Boolean {
        if (phone.isNullOrBlank()) return false
        // Needs exactly 11 digits: a leading 1, then 3 to 9, then nine more. "13000000000" passes;
        // "12000000000" and a 10-digit "1300000000" fail.
        return Regex("^1[3-9]\\d{9}$").matches(phone)
    }

    /**
     * 点击非输入框区域自动收起键盘
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Runs before super, so every touch may first hide the keyboard while still being
        // dispatched as usual.
        hideKeyboardWhenTouchOutsideInput(ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * EditText 获得焦点时，让 NestedScrollView 滚到该 EditText 的位置
     */
    fun EditText.scrollWhenFocused(scrollView: NestedScrollView) {
        // Only gaining focus triggers a scroll; losing focus does nothing.
        setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                // 延迟 250ms 后再计算坐标并滚动
                scrollView.postDelayed({
                    // Scrolls so the field's bottom plus a 24dp margin sits at the viewport's
                    // lower edge. view.bottom is in the field's parent coordinates. Example:
                    // bottom 1800px, 24dp = 63px at density 2.625, viewport 1200px, so the target
                    // is 663. The 250ms delay lets the keyboard resize land before height is read.
                    val scrY = view.bottom + view.dp(24) - scrollView.height
                    scrollView.smoothScrollTo(0, scrY)
                }, 250)
            }
        }
    }

    // ---------- 工具扩展 ----------

    /** dp 转 px */
    private fun View.dp(value: Int): Int =
        (value * resources.displayMetrics.density + 0.5f).toInt()

    /**
     * Set in onCreate before initView; any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityChangePasswordBinding

    companion object {
        /** 密码修改类型 - 通过旧密码修改 */
        const val TYPE_OLD_PASSWORD = 0
        /** 密码修改类型 - 通过验证码修改 */
        const val TYPE_VERIFICATION_CODE = 1

        /**
         * Private, so launch is the intended way for callers to set the mode.
         */
        private const val EXTRA_TYPE = "type"

        /**
         * 启动密码修改页面
         *
         * @param context 启动上下文
         * @param type 密码修改类型（{@link #TYPE_OLD_PASSWORD} 或 {@link #TYPE_VERIFICATION_CODE}）
         */
        fun launch(context: Context, type: Int) {
            // type is put into the extra unchecked; a value other than the two constants reaches
            // onCreate as is.
            val intent = Intent(context, ChangePasswordActivity::class.java)
            intent.putExtra(EXTRA_TYPE, type)
            context.startActivity(intent)
        }
    }
}
