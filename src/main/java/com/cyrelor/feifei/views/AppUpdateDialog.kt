/*
 * Shows a full-screen, non-cancelable update prompt. show fills in the message and stores the URL
 * and force flag, and the accept button passes both to onAccept without dismissing, so the dialog
 * stays up to report download progress. updateProgress and updateWhenComplete then rewrite the
 * download text and the accept button, and updateProgress does nothing once the dialog is closed.
 */
package com.cyrelor.feifei.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.DialogUpdateBinding
import com.cyrelor.feifei.utils.show
import com.cyrelor.feifei.utils.visible
import com.cyrelor.utils.sizeText

class AppUpdateDialog(private val context: Context) {
    private val binding = DialogUpdateBinding.inflate(LayoutInflater.from(context))
    private val dialog = AppCompatDialog(context, R.style.PrivacyDialog_Default).apply {
        setContentView(binding.root, ViewGroup.LayoutParams(-1, -1))
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
    private var downloadUrl = ""
    /**
     * Set by show and read when accept is clicked, so onAccept always receives the values from the
     * latest show call.
     */
    private var forceUpdate = false

    /**
     * param url String
     * param force Boolean true 强制更新
     * */
    var onAccept: ((dialog: AppCompatDialog, url: String, force: Boolean) -> Unit)? = null
    var onDenied: ((dialog: AppCompatDialog) -> Unit)? = null

    init {
        binding.btnAccept.setOnClickListener {
            onAccept?.invoke(dialog, downloadUrl, forceUpdate)
        }
        // Cancel and close both dismiss before calling onDenied, so the callback sees a closed
        // dialog.
        binding.btnCancel.setOnClickListener {
            dialog.dismiss()
            onDenied?.invoke(dialog)
        }
        binding.iconClose.setOnClickListener {
            dialog.dismiss()
            onDenied?.invoke(dialog)
        }
    }

    fun dismiss() {
        dialog.dismiss()
    }

    fun show(content: String, forceUpdate: Boolean, url: String) {
        this.downloadUrl = url
        this.forceUpdate = forceUpdate
        binding.textContent.text = content
        // A forced update hides the cancel button, which leaves accept and the close icon.
        binding.btnCancel.show(!forceUpdate)
        dialog.show()
    }

    fun showDownloadInfo() {
        if (!dialog.isShowing) return
        binding.downloadGroup.visible()
    }

    fun updateProgress(downloaded: Int, total: Long, downloadedSize: Long, speed: Float) {
        if (!dialog.isShowing) return
        showDownloadInfo()
        // downloaded is used both as the progress bar value and as the percent figure in the text
        // line.
        binding.downloadProgress.setProgress(downloaded, true)
        buildString {
            // For example, downloaded 42 gives a line that starts with 42%, then the speed per
            // second, then total and downloadedSize, all formatted by sizeText.
            append("已下载").append(downloaded).append("% , ")
            append("下载速度 ").append(sizeText(speed)).append("/s , ")
            append("进度 ").append(sizeText(total)).append("/").append(sizeText(downloadedSize))
        }.let {
            binding.downloadTextInfo.text = it
        }

        binding.btnAccept.isEnabled = true
        binding.btnAccept.text = "下载中"
    }

    /**
     * Unlike updateProgress, this method runs without checking isShowing.
     */
    fun updateWhenComplete() {
        binding.downloadTextInfo.text = "下载完成"
        binding.btnAccept.isEnabled = true
        binding.btnAccept.setText(R.string.action_install)
    }
}
