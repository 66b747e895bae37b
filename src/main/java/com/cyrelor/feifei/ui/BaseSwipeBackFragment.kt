/*
 * Base QMUIFragment for swipe-back screens that gives a fixed initial back-view offset for every
 * drag, plus the same one-at-a-time loading dialog as the other base classes.
 */
package com.cyrelor.feifei.ui

import android.content.Context
import com.qmuiteam.qmui.arch.QMUIFragment
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import splitties.dimensions.dip

abstract class BaseSwipeBackFragment : QMUIFragment() {


    private var progressDialog: QMUITipDialog? = null


    override fun backViewInitOffset(
        context: Context?,
        dragDirection: Int,
        moveEdge: Int
    ): Int {
        // dip converts 100 dp to pixels for this fragment's context; the context, direction and
        // edge arguments are not used.
        return dip(100)
    }


    fun showProgressDialog(text: String = "loading") {
        progressDialog?.dismiss()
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
