/*
 * A view callback that ignores its view and does nothing.
 */
package com.cyrelor.feifei.ui.shortdrama

import android.view.View

internal object InitCommentDetailHandler : (View) -> Unit {
    override fun invoke(view: View) = Unit
}
