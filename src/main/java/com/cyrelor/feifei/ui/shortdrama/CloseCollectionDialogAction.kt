/*
 * Callback that dismisses the collection dialog by clearing the shared showDialog flag, then
 * detaching the dialog's ComposeView held in the Ref from the host view's root.
 */
package com.cyrelor.feifei.ui.shortdrama

import android.util.Log
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

private class CloseCollectionDialogAction(
    private val composeView: androidx.compose.ui.platform.ComposeView,
    private val dialogView: Ref.ObjectRef<androidx.compose.ui.platform.ComposeView>,
    private val showDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        Log.d("SwipePlayerActivity", "关闭合集弹窗")
        showDialog.value = false
        val rootView = composeView.rootView
        // The view is only removed when the root is a ViewGroup; otherwise just the flag changes.
        if (rootView is ViewGroup) {
            rootView.removeView(dialogView.element)
        }
    }
}
