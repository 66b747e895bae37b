/*
 * Wraps a full-screen AppCompatDialog with two buttons, each of which passes the dialog to a
 * caller-supplied callback. Back presses and outside taps cannot close it, so it stays open until
 * a callback or the caller dismisses it.
 */
package com.cyrelor.feifei.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDialog

import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.DialogYoungAgeModeBinding

class YoungAgeModeDialog(context: Context) {

    private val binding = DialogYoungAgeModeBinding.inflate(LayoutInflater.from(context))
    private val dialog = AppCompatDialog(context, R.style.PrivacyDialog_Default)

    /**
     * The callbacks are read at click time, so they can be assigned after construction or after
     * show(). While a callback is null, its button does nothing.
     */
    var onAccept: ((dialog: AppCompatDialog) -> Unit)? = null
    var onDenied: ((dialog: AppCompatDialog) -> Unit)? = null

    init {
        dialog.setContentView(binding.root, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        binding.btnAccept.setOnClickListener { onAccept?.invoke(dialog) }
        binding.btnCancel.setOnClickListener { onDenied?.invoke(dialog) }
    }

    fun dismiss() {
        dialog.dismiss()
    }

    fun show() {
        dialog.show()
    }
}
