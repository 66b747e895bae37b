/*
 * Wraps an AppCompatDialog that shows a success or failure icon, an optional title and up to two
 * optional buttons. Back press and outside touch cannot close it. Each setter writes straight into
 * the inflated binding and returns the same instance, so calls chain as
 * setSuccess(...).setTitle(...).setPositiveButton(...).show(). A button click runs its stored
 * callback and then dismisses the dialog, unless the callback already did.
 */
package com.cyrelor.feifei.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.compose.runtime.internal.StabilityInferred
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.DialogCommonResultBinding

@StabilityInferred(parameters = 0)
class CommonResultDialog(context: Context) {
    private val dialog : AppCompatDialog
    private val binding: DialogCommonResultBinding

    /**
     * Set by setPositiveButton. When it is null, the positive button only closes the dialog.
     */
    private var onPositiveClick: ((dialog: CommonResultDialog) -> Unit)? = null

    private var onNegativeClick: ((dialog: CommonResultDialog) -> Unit)? = null

    init {
        this.binding = DialogCommonResultBinding.inflate(LayoutInflater.from(context))
        // -1 for both dimensions is MATCH_PARENT, so the content view fills the dialog window.
        this.dialog = AppCompatDialog(context, R.style.PrivacyDialog_Default)
        dialog.setContentView(binding.root, ViewGroup.LayoutParams(-1, -1))
        // With both cancel flags off, the close icon and the two buttons are the only user actions
        // that close the dialog.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        binding.iconClose.setOnClickListener {
            dismiss()
        }
        binding.btnPositive.setOnClickListener {
            // The callback receives this wrapper and may call dismiss() itself. The isShowing
            // check then skips a second dismiss.
            onPositiveClick?.invoke(this)
            if(dialog.isShowing){
                dismiss()
            }
        }
        binding.btnNegative.setOnClickListener {
            onNegativeClick?.invoke(this)
            if(dialog.isShowing){
                dismiss()
            }
        }

    }

    fun dismiss() {
        dialog.dismiss()
    }

    fun isShowing() : Boolean {
        return dialog.isShowing
    }

    fun setNegativeButton(
        text: String?,
        onClick: ((dialog: CommonResultDialog) -> Unit)? = null
    ): CommonResultDialog {
        // A null text hides the button and drops any earlier callback. A non-null text with a null
        // onClick leaves a visible button that only closes the dialog.
        if (text != null) {
            binding.btnNegative.text = text
            binding.btnNegative.visibility = View.VISIBLE
            this.onNegativeClick = onClick
        } else {
            binding.btnNegative.visibility = View.GONE
            this.onNegativeClick = null
        }
        return this
    }

    fun setPositiveButton(
        text: String?,
        onClick: ((dialog: CommonResultDialog) -> Unit)? = null
    ): CommonResultDialog {
        // Follows the same null rules as setNegativeButton, for the positive button and its
        // callback.
        if (text != null) {
            binding.btnPositive.text = text
            binding.btnPositive.visibility = View.VISIBLE
            this.onPositiveClick = onClick
        } else {
            binding.btnPositive.visibility = View.GONE
            this.onPositiveClick = null
        }
        return this
    }

    /**
     * Changes only the large result icon and leaves the title and buttons as they are.
     */
    fun setSuccess(success: Boolean) : CommonResultDialog {
        if (success) {
            binding.imageResult.setImageResource(R.drawable.ic_big_success)
        } else {
            binding.imageResult.setImageResource(R.drawable.ic_big_failed)
        }
        return this
    }

    fun setTitle(title: String?) : CommonResultDialog {
        if (title != null)  {
            binding.textTitle.text = title
            binding.textTitle.visibility = View.VISIBLE
        } else {
            binding.textTitle.visibility = View.GONE
        }
        return this
    }

    /**
     * The setters change live views, so they also work after show().
     */
    fun show() {
        dialog.show()
    }

}
