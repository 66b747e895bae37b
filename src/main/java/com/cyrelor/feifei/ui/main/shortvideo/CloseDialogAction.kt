/*
 * Used as a no-argument callback, it hides the collection dialog by clearing the shared Compose
 * flag and then detaches the dialog view from the fragment root.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import com.cyrelor.utils.LOG

/**
 * 教学要点：
 * 1. 移除 CollectionDialog View
 * 2. 清理资源
 *
 */

/**
 * 关闭对话框回调
 */
internal class CloseDialogAction(
    private val fragment: ShortVideoFragment,
    private val showDialogState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        LOG.d("ShortVideoFragment", "关闭合集弹窗")
        showDialogState.value = false
        // If the root is not a ViewGroup, the removal is skipped but the reference is still
        // nulled. Any exception is logged, not thrown.
        try {
            (fragment.binding.root as? ViewGroup)?.removeView(fragment.collectionDialogView)
            fragment.collectionDialogView = null  // ✅ 清理引用
        } catch (e: Exception) {
            LOG.w("ShortVideoFragment", "移除合集弹窗失败: ${e.message}")
        }
    }
}
