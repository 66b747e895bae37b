/*
 * Builds a cancelable dialog that shows a title, a description and a support QR image, with a
 * close button and a download button. The download button does nothing except call
 * onDownloadClick. Saving the image is therefore left to whoever sets that callback. The callback
 * is read at click time, so it can be assigned any time after construction.
 */
package com.cyrelor.feifei.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.compose.runtime.internal.StabilityInferred
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.DialogCustomServiceBinding
import com.cyrelor.feifei.utils.image.GlideUtil
import com.cyrelor.repository.network.ApiConfig

@StabilityInferred(parameters = 0)
class CustomServiceDialog(
    private val context: Context,
    private val title: String = "联系客服",
    private val desc: String = "请下载到手机相册后，使用微信打开进行扫码",
) {

    private val dialog: AppCompatDialog

    var onDownloadClick: (() -> Unit)? = null

    init {
        val binding = DialogCustomServiceBinding.inflate(LayoutInflater.from(context))
        this.dialog = androidx.appcompat.app.AppCompatDialog(context, R.style.PrivacyDialog_Default)
        dialog.setContentView(binding.root, ViewGroup.LayoutParams(-1, -1))
        // Unlike CommonResultDialog, this dialog closes on back press and on a touch outside it.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        binding.textTitle.text = title
        binding.textDesc.text = desc
        // The QR image is loaded once, when the dialog is built, from a fixed URL (or the support QR setting).
        GlideUtil.loadHead(context, QR_CODE_URL, binding.imageQrCode)

        binding.btnDownload.setOnClickListener {
            onDownloadClick?.invoke()
        }
        binding.btnClose.setOnClickListener {
            dialog.dismiss()
        }
    }

    fun dismiss() {
        dialog.dismiss()
    }

    fun show() {
        dialog.show()
    }

    companion object {
        /**
         * This is a getter, not a stored value, so the setting is read on every access. The fixed
         * address is used only when the setting is null.
         */
        private val QR_CODE_URL get() = ApiConfig.supportQrUrl ?: "https://download.app.example/support.jpg"
    }

}
