/*
 * A shared singleton send callback that ignores the view it receives.
 */
package com.cyrelor.feifei.ui.movie.detail

import android.view.View

/** Empty onSend callback. */
object SendCommentNoOpFirst : (View) -> Unit {
    override fun invoke(view: View) {
    }
}
