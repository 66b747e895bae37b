/*
 * Stateless singleton callback whose invocation has no effect and returns Unit.
 */
package com.cyrelor.feifei.juxing.ui.components

object CommentDialogNoopAction : () -> Unit {
    override fun invoke() = Unit
}
