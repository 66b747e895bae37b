/*
 * Singleton zero-argument function that does nothing when invoked.
 */
package com.cyrelor.feifei.juxing.ui.components

object CommentDialogEmptyAction : () -> Unit {
    override fun invoke() = Unit
}
