/*
 * Base plain Fragment that runs the page begin and end hooks on resume and pause. It shows at most
 * one loading tip dialog, dismissing any earlier one before building the next.
 */
package com.cyrelor.feifei.ui

import androidx.fragment.app.Fragment
import com.cyrelor.feifei.utils.onPageBegin
import com.cyrelor.feifei.utils.onPageEnd
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

abstract class BaseFragment : Fragment() {


    private var progressDialog: QMUITipDialog? = null


    override fun onResume() {
        super.onResume()
        onPageBegin()
    }

    override fun onPause() {
        super.onPause()
        onPageEnd()
    }

    fun showProgressDialog(text: String = "loading") {
        progressDialog?.dismiss()
        // requireContext throws when the fragment is not attached, so show the dialog only while
        // attached.
        progressDialog = QMUITipDialog.Builder(requireContext())
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord(text)
            .create(false).also {
                it.show()
            }

    }

    fun hideProgressDialog() {
        progressDialog?.dismiss()
    }

}
