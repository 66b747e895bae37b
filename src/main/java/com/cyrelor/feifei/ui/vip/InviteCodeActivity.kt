/*
 * Shows the user's own invite code with a copy button, plus a field for entering a promoter's
 * code. onCreate inflates the binding, wires the views, starts three collectors on the view
 * model's flows and then asks the view model to load the codes. The promoter-code flow locks the
 * field once a code exists. The send-state flow turns success or error into toasts and resets that
 * state afterwards.
 */
package com.cyrelor.feifei.ui.vip

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.ActivityInviteCodeBinding
import com.cyrelor.feifei.ui.BaseActivity
import com.cyrelor.feifei.ui.vip.InviteCodeViewModel.SendPromoterCodeState
import com.cyrelor.feifei.utils.copyToClipboard
import com.cyrelor.feifei.utils.failToast
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.feifei.utils.show
import com.cyrelor.feifei.utils.successToast
import com.cyrelor.feifei.utils.toast
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.qmuiteam.qmui.util.QMUIStatusBarHelper as StatusBarHelper

class InviteCodeActivity : BaseActivity() {
    internal lateinit var binding: ActivityInviteCodeBinding
    internal val viewModel: InviteCodeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setStatusBarDarkMode(this)
        binding = ActivityInviteCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        lifecycleScope.launch {
            // Collectors run only while the activity is at least STARTED; they are cancelled when
            // it stops and launched again when it restarts.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.inviteCodeFlow.collectLatest {
                        binding.textMyCode.setText(it)
                    }
                }
                launch {
                    viewModel.promoterCodeFlow.collectLatest { code ->
                        val isCodeEmpty = code.isNullOrEmpty()
                        // A non-empty promoter code such as "ABC" disables the field and passes
                        // false to show for the send button; null or "" leaves the field editable.
                        binding.editInviteCode.isEnabled = isCodeEmpty
                        binding.btnSend.show(isCodeEmpty)
                        // This programmatic setText also fires the TextWatcher, so the send
                        // button's enabled state follows the loaded code.
                        binding.editInviteCode.setText(code)
                    }
                }
                launch {
                    viewModel.sendPromoterCodeState.collectLatest { state ->
                        when (state) {
                            is SendPromoterCodeState.Success -> {
                                this@InviteCodeActivity.successToast("邀请码已生效") {
                                    // The state is reset inside the toast callback, before finish,
                                    // so a restarted collector does not handle the same Success
                                    // again.
                                    viewModel.resetSendState()
                                    finish()
                                }
                            }

                            is SendPromoterCodeState.Error -> {
                                // Only the state is reset here; the activity stays open so another
                                // code can be sent.
                                this@InviteCodeActivity.failToast(state.msg) {
                                    viewModel.resetSendState()
                                }
                            }

                            else -> {}
                        }
                    }
                }
            }
        }
        // Called after the collectors are launched, so loaded values reach the views once the
        // activity is started.
        viewModel.loadVipCode()
    }


    private fun initView() {
        binding.topBar.run {
            setTitle(R.string.text_invite_code)
            addLeftBackImageButton().onThrottleClick {
                finish()
            }
        }

        binding.btnCopy.onThrottleClick {
            // Reads the flow's current value instead of the text view, so nothing is copied before
            // a code has loaded.
            val code = viewModel.inviteCodeFlow.value
            if (code.isNullOrEmpty()) return@onThrottleClick
            copyToClipboard(code)
            toast("已复制")
        }

        binding.editInviteCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Sending is enabled whenever the field holds any text.
                val hasCode = !p0.isNullOrEmpty()
                binding.btnSend.isEnabled = hasCode
            }

            override fun afterTextChanged(p0: Editable?) {

            }

        })

        binding.btnSend.onThrottleClick {
            val code = binding.editInviteCode.text?.toString()
            // Blank input is dropped here as well.
            if (code.isNullOrEmpty()) return@onThrottleClick
            // No result comes back from this call; the outcome arrives later through
            // sendPromoterCodeState.
            viewModel.sendPromoterCode(code)
        }
    }
}
