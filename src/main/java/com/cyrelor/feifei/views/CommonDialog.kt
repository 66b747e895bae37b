/*
 * Builds a general confirmation dialog with a title, message, custom view and two buttons, each
 * set by a setter where null hides that part. The setters change the inflated views directly, so
 * they work before or after show. Button clicks run the stored callback first and dismiss only if
 * the dialog is still showing, so a callback may close it itself. The close icon dismisses without
 * any callback.
 */
package com.cyrelor.feifei.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.DialogCommonBinding

class CommonDialog(context: Context) {
    private val binding = DialogCommonBinding.inflate(LayoutInflater.from(context))
    private val dialog = AppCompatDialog(context, R.style.PrivacyDialog_Default).apply {
        setContentView(binding.root, ViewGroup.LayoutParams(-1, -1))
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    private var onNegativeClick: ((dialog: CommonDialog) -> Unit)? = null
    /**
     * Stored by the button setters and cleared when a button is hidden, so a hidden button never
     * keeps an old handler.
     */
    private var onPositiveClick: ((dialog: CommonDialog) -> Unit)? = null

    init {
        binding.iconClose.setOnClickListener { dismiss() }
        binding.btnPositive.setOnClickListener {
            onPositiveClick?.invoke(this)
            // The isShowing check skips a second dismiss when the callback has already closed the
            // dialog.
            if (dialog.isShowing) dismiss()
        }
        binding.btnNegative.setOnClickListener {
            onNegativeClick?.invoke(this)
            if (dialog.isShowing) dismiss()
        }
    }

    fun dismiss() {
        dialog.dismiss()
    }

    val isShowing get() = dialog.isShowing

    fun setContent(content: String?) {
        if (content != null) {
            binding.textContent.text = content
            binding.textContent.visibility = View.VISIBLE
        } else {
            binding.textContent.visibility = View.GONE
        }
    }

    fun setCustomView(v: View?) {
        // Removes any earlier view first, so each call replaces the content rather than adding to
        // it, and null leaves the container empty and hidden.
        binding.containerCustomView.removeAllViews()
        if (v != null) {
            binding.containerCustomView.addView(v)
            binding.containerCustomView.visibility = View.VISIBLE
        } else {
            binding.containerCustomView.visibility = View.GONE
        }
    }

    /**
     * set negative button, null for invisible
     */
    fun setNegativeButton(text: String?, onNegativeClick: ((dialog: CommonDialog) -> Unit)? = null) {
        // The callback is kept only when the button is visible, so null text drops it even if a
        // handler is passed.
        if (text != null) {
            binding.btnNegative.text = text
            binding.btnNegative.visibility = View.VISIBLE
            this.onNegativeClick = onNegativeClick
        } else {
            binding.btnNegative.visibility = View.GONE
            this.onNegativeClick = null
        }
    }

    /**
     * set positive button, null for invisible
     */
    fun setPositiveButton(text: String?, onPositiveClick: ((dialog: CommonDialog) -> Unit)? = null) {
        if (text != null) {
            binding.btnPositive.text = text
            binding.btnPositive.visibility = View.VISIBLE
            this.onPositiveClick = onPositiveClick
        } else {
            binding.btnPositive.visibility = View.GONE
            this.onPositiveClick = null
        }
    }

    /**
     * set title, null for invisible
     */
    fun setTitle(title: String?) {
        if (title != null) {
            binding.textTitle.text = title
            binding.textTitle.visibility = View.VISIBLE
        } else {
            binding.textTitle.visibility = View.GONE
        }
    }

    fun show() {
        dialog.show()
    }
}
