/*
 * Lets the user confirm account unregistration through UnregisterViewModel and hands the outcome
 * back to the calling screen. A click on the unregister button opens a confirmation dialog, and
 * only its positive button calls viewModel.unregister(). subscribeToViewModel collects
 * unregisterState and shows or hides a progress dialog. On Success or Error it stores a result
 * Intent and finishes. onCreate must inflate binding before initView and the subscription run,
 * since both depend on the activity's view setup.
 */
package com.cyrelor.feifei.ui.profile

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.ActivityUnregisterBinding
import com.cyrelor.feifei.ui.BaseActivity
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.feifei.views.CommonDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class UnregisterActivity : BaseActivity() {
    private lateinit var binding: ActivityUnregisterBinding
    val viewModel: UnregisterViewModel by viewModels()

    private fun initView() {
        binding.topBar.setTitle(R.string.text_goon_unregister)
        binding.topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        binding.btnUnregister.onThrottleClick {
            showChangePhoneDialog()
        }
    }

    companion object {
        /**
         * Extra keys that callers read from the result Intent.
         */
        const val EXTRA_UNREGISTER_SUCCESS = "extra_unregister_success"
        const val EXTRA_UNREGISTER_MESSAGE = "extra_unregister_message"
        const val EXTRA_UNREGISTER_ERROR_CODE = "extra_unregister_error_code"
    }

    /**
     * 设置注销结果返回给调用方
     */
    fun setUnregisterResult(
        success: Boolean,
        message: String? = null,
        errorCode: Int? = null,
    ) {
        // Success maps to RESULT_OK and failure to RESULT_CANCELED. The message extra is written
        // even when it is null. The error code key is only added when errorCode is non-null, so
        // callers should check for it before reading.
        setResult(
            if (success) RESULT_OK else RESULT_CANCELED,
            Intent().apply {
                putExtra(EXTRA_UNREGISTER_SUCCESS, success)
                putExtra(EXTRA_UNREGISTER_MESSAGE, message)
                errorCode?.let { putExtra(EXTRA_UNREGISTER_ERROR_CODE, it) }
            },
        )
    }

    private fun showChangePhoneDialog() {
        val dialog = CommonDialog(this)
        dialog.setTitle("确认注销账号")
        dialog.setContent(getString(R.string.text_confirm_unregister))
        dialog.setNegativeButton("取消")
        // No action is attached to the negative button, so nothing is sent unless the user
        // confirms.
        dialog.setPositiveButton("确定") {
            viewModel.unregister()
        }
        dialog.show()
    }

    private fun subscribeToViewModel() {
        lifecycleScope.launch {
            // CREATED keeps collection running until the activity is destroyed, including while it
            // is stopped. collectLatest cancels the handling of a previous state when a newer one
            // arrives.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.unregisterState.collectLatest { it ->
                    when (it) {
                        is UnregisterUiState.Success -> {
                            hideProgressDialog()
                            // The result must be set before finish() so that the caller receives
                            // it.
                            setUnregisterResult(success = true, message = "注销成功")
                            finish()
                        }

                        is UnregisterUiState.Loading -> {
                            showProgressDialog("注销中")
                        }

                        is UnregisterUiState.Initial -> {
                            hideProgressDialog()
                        }

                        is UnregisterUiState.Error -> {
                            hideProgressDialog()
                            setUnregisterResult(
                                success = false,
                                message = it.errorMessage ?: "注销失败",
                                errorCode = it.code,
                            )
                            finish()
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityUnregisterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
        subscribeToViewModel()
    }
}
