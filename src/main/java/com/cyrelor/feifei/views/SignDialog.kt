/*
 * Shows a full-screen, non-cancelable sign-in dialog. Its buttons launch a coroutine in the
 * supplied scope, ask the callback to claim the reward, and report the outcome in a toast. The
 * dialog closes only after a Success or Error result arrives; a Loading result leaves it open with
 * no feedback. Callers build it and then call show.
 */
package com.cyrelor.feifei.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialog
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.LayoutDialogSignBinding
import com.cyrelor.repository.network.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SignDialog(
    private val context: Context,
    private val lifecycleScope: CoroutineScope,
    private val callback: SignDialogCallback
) {

    @SuppressLint("InflateParams")
    private val binding = LayoutDialogSignBinding.inflate(LayoutInflater.from(context))

    /**
     * Because back presses and outside taps are both disabled, the dialog can only close through
     * the result handling below.
     */
    private val dialog = AppCompatDialog(
        context,
        R.style.PrivacyDialog_Default
    ).apply {
        setContentView(binding.root, ViewGroup.LayoutParams(-1, -1))
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    init {
        binding.btnSign.setOnClickListener {
            // The claim runs in the caller's scope, so that scope bounds how long the request and
            // its result handling can live.
            lifecycleScope.launch {
                val result = callback.onClaimReward()
                when (result) {
                    is Result.Success -> {
                        showToast("签到成功！")
                        dialog.dismiss()
                    }

                    is Result.Error -> {
                        // An error without a message falls back to the default failure text.
                        showToast(result.error.message ?: "签到失败")
                        dialog.dismiss()
                    }

                    is Result.Loading -> {}
                }
            }
        }

        // The close icon runs the same claim-and-dismiss sequence as the sign button.
        binding.icSignClose.setOnClickListener {
            lifecycleScope.launch {
                val result = callback.onClaimReward()
                when (result) {
                    is Result.Success -> {
                        showToast("签到成功！")
                        dialog.dismiss()
                    }

                    is Result.Error -> {
                        showToast(result.error.message ?: "签到失败")
                        dialog.dismiss()
                    }

                    is Result.Loading -> {}
                }
            }
        }
    }

    private fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun show() {
        dialog.show()
    }
}
