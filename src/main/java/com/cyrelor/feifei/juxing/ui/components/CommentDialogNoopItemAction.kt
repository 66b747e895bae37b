/*
 * Singleton callback that takes a CommentItem, ignores it, and does nothing.
 */
package com.cyrelor.feifei.juxing.ui.components

object CommentDialogNoopItemAction : (CommentItem) -> Unit {
    override fun invoke(item: CommentItem) = Unit
}
