/*
 * Shows a full-screen VIP purchase prompt that back press and outside touch cannot close. Each
 * button closes the dialog first and then runs its own callback, onAccept or onCancel.
 */
package com.cyrelor.feifei.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.DialogBuyVipBinding

class BuyVipDialog(context: Context) {

    private val binding = DialogBuyVipBinding.inflate(LayoutInflater.from(context))
    private val dialog = AppCompatDialog(context, R.style.PrivacyDialog_Default).apply {
        setContentView(binding.root, ViewGroup.LayoutParams(-1, -1))
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    var onAccept: (() -> Unit)? = null

    var onCancel: (() -> Unit)? = null

    init {
        binding.btnAccept.setOnClickListener {
            dialog.dismiss()
            onAccept?.invoke()
        }
        binding.btnCancel.setOnClickListener {
            dialog.dismiss()
            onCancel?.invoke()
        }
    }

    fun dismiss() {
        dialog.dismiss()
    }

    /**
     * Read live from the dialog, so it turns false as soon as a button click dismisses it.
     */
    val isShowing get() = dialog.isShowing

    fun show() {
        dialog.show()
    }
}
