package com.cyrelor.feifei.utils

import android.view.View
import android.view.ViewGroup

object UIUtils {

    /**
     * Detaches the view from its parent, if it has one, so it can be added to another container.
     */
    @JvmStatic
    fun removeFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }
}
