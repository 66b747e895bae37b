/*
 * A screen that takes a four-digit password and either sets it to turn young mode on or checks it
 * to turn young mode off, as chosen by the action extra. Typing into etPassword fills four boxes
 * with dots and enables the submit button only at exactly four characters while no request is
 * running. Submit runs the view model call in lifecycleScope; success returns RESULT_OK and
 * finishes, and a rejected close password lets the user retry.
 */
package com.cyrelor.feifei.ui.main.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.ActivityYoungModePasswordBinding
import com.cyrelor.feifei.ui.BaseActivity
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.feifei.utils.toast
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 设置或关闭未成年人模式密码
 */
class YoungModePasswordActivity : BaseActivity() {
    private lateinit var binding: ActivityYoungModePasswordBinding
    /**
     * Order matters: the box at index i shows a dot once the password is longer than i.
     */
    private lateinit var passwordBoxes: List<TextView>

    private val viewModel: YoungModeViewModel by viewModel()

    private var action: String = ACTION_OPEN
    /**
     * Set before the request starts and cleared only when a close password is rejected, so text
     * edits during a request cannot re-enable the button.
     */
    private var submitting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityYoungModePasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra means open; any value other than ACTION_OPEN is handled as close.
        action = intent.getStringExtra(EXTRA_ACTION) ?: ACTION_OPEN
        passwordBoxes = listOf(binding.tvPwd1, binding.tvPwd2, binding.tvPwd3, binding.tvPwd4)
        initView()
    }

    private fun initView() {
        val open = action == ACTION_OPEN
        binding.topBar.setTitle(if (open) "设置密码" else "关闭未成年人模式")
        binding.topBar.addLeftBackImageButton().onThrottleClick { finish() }

        binding.tvTitle.text = if (open) "设置密码" else "关闭未成年人模式"
        binding.tvDesc.text = if (open) "设置密码后即可开启未成年人模式" else "请输入密码确认"
        binding.btnSubmit.text = if (open) "开启未成年人模式" else "关闭未成年人模式"
        updateSubmitState(false)

        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                val password = s?.toString().orEmpty()
                updatePasswordBoxes(password)
                // For example, typing the fourth digit enables the button, and deleting back to
                // three disables it again.
                updateSubmitState(password.length == PASSWORD_LENGTH && !submitting)
            }
        })
        binding.passwordBoxContainer.onThrottleClick {
            focusPasswordInput()
        }
        binding.btnSubmit.onThrottleClick {
            submit()
        }
        focusPasswordInput()
    }

    private fun submit() {
        if (submitting) return
        val password = binding.etPassword.text?.toString().orEmpty()
        // The button state already blocks short input, but this check also covers a call that
        // reaches submit without it.
        if (password.length != PASSWORD_LENGTH) {
            toast("请输入4位密码")
            return
        }

        submitting = true
        updateSubmitState(false)
        showProgressDialog()

        lifecycleScope.launch {
            if (action == ACTION_OPEN) {
                // The open path checks no result: once openYoungMode returns, it reports success.
                viewModel.openYoungMode(password)
                submitSuccess("未成年人模式开启成功")
            } else {
                val success = viewModel.closeYoungMode(password)
                if (success) {
                    submitSuccess("未成年人模式关闭成功")
                } else {
                    // Restores the screen for a retry; the entered text is kept, so the button
                    // comes back enabled with the same four digits.
                    hideProgressDialog()
                    submitting = false
                    updateSubmitState(true)
                    toast("密码有误")
                }
            }
        }
    }

    private fun submitSuccess(message: String) {
        hideProgressDialog()
        toast(message)
        setResult(RESULT_OK)
        finish()
    }

    private fun focusPasswordInput() {
        binding.etPassword.requestFocus()
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT asks for the keyboard after focus is taken, so tapping the boxes lets the
        // user type into the field.
        inputMethodManager.showSoftInput(binding.etPassword, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun updatePasswordBoxes(password: String) {
        passwordBoxes.forEachIndexed { index, textView ->
            textView.text = if (index < password.length) "•" else ""
        }
    }

    private fun updateSubmitState(enabled: Boolean) {
        binding.btnSubmit.isEnabled = enabled
        // Disabled state is shown only by dimming to 0.45 alpha, because the text colour is set to
        // white in both states.
        binding.btnSubmit.alpha = if (enabled) 1f else 0.45f
        binding.btnSubmit.setTextColor(ContextCompat.getColor(this, R.color.white))
    }

    companion object {
        const val ACTION_OPEN = "open"
        const val ACTION_CLOSE = "close"

        private const val EXTRA_ACTION = "extra_action"
        private const val PASSWORD_LENGTH = 4

        /**
         * Callers pass ACTION_OPEN or ACTION_CLOSE.
         */
        fun intentOf(context: Context, action: String): Intent {
            return Intent(context, YoungModePasswordActivity::class.java).apply {
                putExtra(EXTRA_ACTION, action)
            }
        }
    }
}
