/*
 * Runs the screen that changes the account's phone number: the user proves identity with the
 * current password or with an SMS code sent to the old phone, then enters a new number and its SMS
 * code. onCreate reads the mode from the launch intent, initView shows the matching input group
 * and wires the send-code and confirm buttons, and subscribeToViewModel collects five flows from
 * three injected view models to drive the progress dialog, toasts and countdown buttons. Two
 * VerifyCodeViewModel instances, told apart by Koin qualifiers, give each send-code button its own
 * send result and countdown. On success the new number is saved to CurrentUserDataSource and the
 * screen closes.
 */
package com.cyrelor.feifei.ui.loginv2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import com.cyrelor.feifei.databinding.ActivityChangePhoneBinding
import com.cyrelor.feifei.ui.BaseActivity
import com.cyrelor.feifei.ui.loginv2.viewmodel.ChangePhoneUiState
import com.cyrelor.feifei.ui.loginv2.viewmodel.ChangePhoneViewModel
import com.cyrelor.feifei.ui.loginv2.viewmodel.CountDownUiState
import com.cyrelor.feifei.ui.loginv2.viewmodel.SendCodeUiState
import com.cyrelor.feifei.ui.loginv2.viewmodel.VerifyCodeViewModel
import com.cyrelor.feifei.utils.bindPasswordToggle
import com.cyrelor.feifei.utils.failToast
import com.cyrelor.feifei.utils.hideKeyboardWhenTouchOutsideInput
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.feifei.utils.successToast
import com.cyrelor.repository.datasource.CurrentUserDataSource
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import com.qmuiteam.qmui.util.QMUIStatusBarHelper as StatusBarUtils

class ChangePhoneActivity : BaseActivity() {

    companion object {
        private const val EXTRA_TYPE = "type"
        const val TYPE_PASSWORD = 0
        const val TYPE_OLD_PHONE = 1
        
        /**
         * The type is passed through as given, so any int other than TYPE_PASSWORD or
         * TYPE_OLD_PHONE matches no branch in initView or the confirm handler.
         */
        fun launch(context: Context, type: Int) {
            val intent = Intent(context, ChangePhoneActivity::class.java)
            intent.putExtra(EXTRA_TYPE, type)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityChangePhoneBinding
    private val changePhoneViewModel: ChangePhoneViewModel by inject()
    private val currentUserDataSource: CurrentUserDataSource by inject()
    private val oldPhoneVerifyCodeViewModel: VerifyCodeViewModel by inject(qualifier = named("old_phone_verify_code"))
    private val newPhoneVerifyCodeViewModel: VerifyCodeViewModel by inject(qualifier = named("new_phone_verify_code"))
    /**
     * Set from the intent in onCreate before initView reads it; this default applies only when the
     * extra is missing.
     */
    private var currentType: Int = TYPE_PASSWORD

    /**
     * Converts dp to pixels and rounds to the nearest pixel by adding 0.5 before truncating, e.g.
     * 10dp at density 1.75 gives 17.5 + 0.5 = 18.
     */
    private fun dp(view: View, value: Int): Int {
        val density = view.resources.displayMetrics.density
        return (value * density + 0.5f).toInt()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setStatusBarLightMode(this)
        
        // Read before initView, because the mode decides which input group is visible.
        currentType = intent.getIntExtra(EXTRA_TYPE, TYPE_PASSWORD)
        
        binding = ActivityChangePhoneBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // binding is lateinit, so it must be assigned before initView and before any collector
        // touches views.
        initView()
        subscribeToViewModel()
    }

    private fun initView() {
        binding.topBar.setTitle("更换手机号")
        binding.topBar.addLeftBackImageButton().setOnClickListener { finish() }

        // Only the new-phone fields get the keyboard-avoiding scroll.
        binding.editNewPhone.scrollWhenFocused(binding.scrollView)
        binding.editNewPhoneCode.scrollWhenFocused(binding.scrollView)

        // 根据类型设置不同的 UI
        when (currentType) {
            TYPE_PASSWORD -> {
                binding.textTitle.text = "验证原密码"
                binding.passwordGroup.visibility = View.VISIBLE
                binding.oldPhoneGroup.visibility = View.GONE
                // The lower subtitle is re-anchored below the flow of the visible group, so it
                // does not hang below a GONE view.
                val params = binding.textSubtitleLower.layoutParams as ConstraintLayout.LayoutParams
                params.topToBottom = binding.passwordFlow.id
                binding.textSubtitleLower.layoutParams = params
            }
            TYPE_OLD_PHONE -> {
                binding.textTitle.text = "验证原手机"
                binding.passwordGroup.visibility = View.GONE
                binding.oldPhoneGroup.visibility = View.VISIBLE
                val params = binding.textSubtitleLower.layoutParams as ConstraintLayout.LayoutParams
                params.topToBottom = binding.oldPhoneCodeFlow.id
                binding.textSubtitleLower.layoutParams = params
            }
        }

        // 密码可见性切换
        binding.btnTogglePassword.bindPasswordToggle(binding.editPassword)

        // 发送旧手机验证码
        binding.btnSendOldPhoneCode.onThrottleClick {
            // A null Editable becomes an empty string; isValidPhone then rejects it, and the
            // return leaves only this click handler.
            val phone = binding.editOldPhone.text?.toString() ?: ""
            if (phone.isEmpty() || !isValidPhone(phone)) {
                failToast("请输入正确的旧手机号")
                return@onThrottleClick
            }
            // Only requests the code; success or failure comes back through
            // oldPhoneVerifyCodeViewModel.sendCodeFlow, collected in subscribeToViewModel.
            oldPhoneVerifyCodeViewModel.sendCode(phone)
        }

        // 发送新手机验证码
        binding.btnSendNewPhoneCode.onThrottleClick {
            val phone = binding.editNewPhone.text?.toString() ?: ""
            if (phone.isEmpty() || !isValidPhone(phone)) {
                failToast("请输入正确的新手机号")
                return@onThrottleClick
            }
            newPhoneVerifyCodeViewModel.sendCode(phone)
        }

        // 确定
        binding.btnConfirm.onThrottleClick {
            // The same button submits a different form depending on the mode chosen at launch.
            when (currentType) {
                TYPE_PASSWORD -> submitPasswordForm()
                TYPE_OLD_PHONE -> submitOldPhoneForm()
            }
        }
    }

    /**
     * Checks run in order and stop at the first empty field, so only one toast shows; the new
     * number's format is not checked here, only at send-code time.
     */
    private fun submitPasswordForm() {
        val password = binding.editPassword.text?.toString() ?: ""
        val newPhone = binding.editNewPhone.text?.toString() ?: ""
        val newPhoneCode = binding.editNewPhoneCode.text?.toString() ?: ""
        
        if (password.isEmpty()) {
            failToast("密码不能为空")
            return
        }
        if (newPhone.isEmpty()) {
            failToast("新手机号不能为空")
            return
        }
        if (newPhoneCode.isEmpty()) {
            failToast("新手机验证码不能为空")
            return
        }
        // The outcome arrives through changePhoneFlow, which shows the progress dialog and handles
        // success or error.
        changePhoneViewModel.changePhoneByPassword(password, newPhone, newPhoneCode)
    }

    /**
     * Validates all four fields for the old-phone mode in on-screen order, stopping at the first
     * empty one.
     */
    private fun submitOldPhoneForm() {
        val oldPhone = binding.editOldPhone.text?.toString() ?: ""
        val oldPhoneCode = binding.editOldPhoneCode.text?.toString() ?: ""
        val newPhone = binding.editNewPhone.text?.toString() ?: ""
        val newPhoneCode = binding.editNewPhoneCode.text?.toString() ?: ""
        
        if (oldPhone.isEmpty()) {
            failToast("旧手机号不能为空")
            return
        }
        if (oldPhoneCode.isEmpty()) {
            failToast("旧手机验证码不能为空")
            return
        }
        if (newPhone.isEmpty()) {
            failToast("新手机号不能为空")
            return
        }
        if (newPhoneCode.isEmpty()) {
            failToast("新手机验证码不能为空")
            return
        }
        changePhoneViewModel.changePhoneByOldPhone(oldPhone, oldPhoneCode, newPhone, newPhoneCode)
    }

    private fun subscribeToViewModel() {
        // With state CREATED the collectors run until the activity is destroyed, so toasts and
        // button updates still happen while it is in the background.
        lifecycle.coroutineScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    // collectLatest cancels handling of a previous state when a new one arrives.
                    changePhoneViewModel.changePhoneFlow.collectLatest { uiState ->
                        when (uiState) {
                            is ChangePhoneUiState.Initial -> {
                                hideProgressDialog()
                            }

                            is ChangePhoneUiState.Loading -> {
                                showProgressDialog("更换手机号中")
                            }

                            is ChangePhoneUiState.Success -> {
                                hideProgressDialog()
                                successToast("修改成功")
                                // 更新当前手机号
                                val newPhone = binding.editNewPhone.text?.toString() ?: ""

                                // The number comes from the edit box at the moment Success
                                // arrives, not from the value sent to the view model.
                                currentUserDataSource.setUserPhone(newPhone)
                                finish()
                            }

                            is ChangePhoneUiState.Error -> {
                                hideProgressDialog()
                                failToast(uiState.errorMessage ?: "更换手机号失败")
                                // The view model is reset after the error toast, so the Error
                                // state is handled once per failed attempt.
                                changePhoneViewModel.resetChangePhone()
                            }
                        }
                    }
                }

                // 旧手机验证码
                launch {
                    // Only Success and Error are acted on; every other send state is ignored.
                    oldPhoneVerifyCodeViewModel.sendCodeFlow.collectLatest { sendCodeUiState ->
                        when (sendCodeUiState) {
                            is SendCodeUiState.Success -> {
                                successToast("验证码已经成功发送到您的手机上")
                                // The countdown starts only after a confirmed send; the send state
                                // is then reset so the same result is not handled again.
                                oldPhoneVerifyCodeViewModel.startCountDown()
                                oldPhoneVerifyCodeViewModel.resetSendCode()
                            }

                            is SendCodeUiState.Error -> {
                                failToast(sendCodeUiState.errorMessage)
                                oldPhoneVerifyCodeViewModel.resetSendCode()
                            }

                            else -> {
                            }
                        }
                    }
                }

                launch {
                    // Plain collect: every countdown state updates the button. Idle re-enables it
                    // with the default label, while Tick disables it and shows the seconds left,
                    // e.g. 42 gives "42秒后重试".
                    oldPhoneVerifyCodeViewModel.countDownState.collect { countDownUiState ->
                        when (countDownUiState) {
                            is CountDownUiState.Idle -> {
                                binding.btnSendOldPhoneCode.isEnabled = true
                                binding.btnSendOldPhoneCode.text = "获取验证码"
                            }

                            is CountDownUiState.Tick -> {
                                binding.btnSendOldPhoneCode.isEnabled = false
                                binding.btnSendOldPhoneCode.text = "${countDownUiState.secondsUntilFinished}秒后重试"
                            }
                        }
                    }
                }

                // 新手机验证码
                launch {
                    // Same handling as the old-phone send flow, bound to the new-phone view model
                    // and button.
                    newPhoneVerifyCodeViewModel.sendCodeFlow.collectLatest { sendCodeUiState ->
                        when (sendCodeUiState) {
                            is SendCodeUiState.Success -> {
                                successToast("验证码已经成功发送到您的手机上")
                                newPhoneVerifyCodeViewModel.startCountDown()
                                newPhoneVerifyCodeViewModel.resetSendCode()
                            }

                            is SendCodeUiState.Error -> {
                                failToast(sendCodeUiState.errorMessage)
                                newPhoneVerifyCodeViewModel.resetSendCode()
                            }

                            else -> {
                            }
                        }
                    }
                }

                // Drives the new-phone button exactly as the old-phone countdown drives its own
                // button.
                launch {
                    newPhoneVerifyCodeViewModel.countDownState.collect { countDownUiState ->
                        when (countDownUiState) {
                            is CountDownUiState.Idle -> {
                                binding.btnSendNewPhoneCode.isEnabled = true
                                binding.btnSendNewPhoneCode.text = "获取验证码"
                            }

                            is CountDownUiState.Tick -> {
                                binding.btnSendNewPhoneCode.isEnabled = false
                                binding.btnSendNewPhoneCode.text = "${countDownUiState.secondsUntilFinished}秒后重试"
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 当编辑框获得焦点时，让界面滚动，避免被键盘遮挡
     */
    fun EditText.scrollWhenFocused(scrollView: NestedScrollView) {
        // Setting the focus listener replaces any listener the field already had.
        setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // 延迟执行滚动
                scrollView.postDelayed({
                    // 滚动到该控件底部再往下 24dp
                    scrollView.smoothScrollTo(0, v.bottom + dp(v, 24) - scrollView.height)
                }, 250)
            }
        }
    }

    // 统一处理点击外部收起键盘的逻辑
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The keyboard check runs first, and the event is still passed to super, so touches reach
        // their views as usual.
        hideKeyboardWhenTouchOutsideInput(ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Accepts exactly 11 digits that start with 1 and have 3 to 9 in second place: 13812345678
     * passes, while 12812345678 and 1381234567 fail.
     */
    fun isValidPhone(phone: String?): Boolean {
        if (phone.isNullOrBlank()) return false
        // The pattern is compiled again on each call.
        val pattern = Regex("^1[3-9]\\d{9}$")
        return pattern.matches(phone)
    }
}
