/*
 * A second singleton send callback that does nothing with its view.
 */
package com.cyrelor.feifei.ui.movie.detail

import android.view.View

object SendCommentNoOpSecond : (View) -> Unit {
    override fun invoke(view: View) {
    }
}
