/*
 * Supplies shared behaviour for activities built on QMUIActivity. It sets a light-mode status bar
 * at creation and runs the page begin and end hooks from onResume and onPause. It reapplies
 * edge-to-edge layout after every setContentView overload and plays a slide transition on finish.
 * It also reads string extras from the launching intent and keeps one loading tip dialog,
 * dismissing the earlier one before showing another.
 */
package com.cyrelor.feifei.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.cyrelor.feifei.common.adaptive.EdgeToEdgeHelper
import com.cyrelor.feifei.utils.onPageBegin
import com.cyrelor.feifei.utils.onPageEnd
import com.qmuiteam.qmui.arch.QMUIActivity
import com.qmuiteam.qmui.arch.R
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.qmuiteam.qmui.util.QMUIStatusBarHelper as StatusBarUtils

open class BaseActivity : QMUIActivity() {


    /**
     * The dialog last built by showProgressDialog, kept so the next show or hideProgressDialog can
     * dismiss it; null until the first show.
     */
    private var progressDialog: QMUITipDialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setStatusBarLightMode(this)
    }

    override fun onResume() {
        super.onResume()
        onPageBegin()
    }

    override fun onPause() {
        super.onPause()
        onPageEnd()
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        applyEdgeToEdge()

    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)

        applyEdgeToEdge()
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        applyEdgeToEdge()
    }

    /**
     * Each setContentView overload calls this only after super has installed the content.
     */
    fun applyEdgeToEdge() {
        EdgeToEdgeHelper.enable(this)
    }

    override fun finish() {
        super.finish()
        // Called after super.finish, so this pair replaces the default exit transition with the
        // QMUI slide_still and slide_out_right animations.
        overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
    }

    /**
     * Only a data URI on the launching intent marks a deep link; extras alone do not.
     */
    fun isDeepLink() = intent.data != null

    /**
     * 获取deepLink传入的参数
     */
    fun getDeepLinkParams(key: String): String? {
        val bundle = intent.extras
        // Yields null when there are no extras, when the key is absent, or when the stored value
        // is not a String.
        return if (bundle != null && bundle.containsKey(key)) bundle.getString(key) else null
    }

    /**
     * 获取web url 传入的参数
     */
    fun getDeepLinkQueryParams(key: String): String? {
        val bundle = intent.extras
        return if (bundle?.getString(key) != null) bundle.getString(key) else null
    }


    fun showProgressDialog(text: String = "loading") {
        progressDialog?.dismiss()
        progressDialog = QMUITipDialog.Builder(this)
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
