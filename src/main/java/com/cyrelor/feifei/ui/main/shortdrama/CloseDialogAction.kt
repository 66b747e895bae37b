/*
 * Closes the collection dialog in two steps: it turns off the Compose state first, then detaches
 * the host view that the fragment keeps in collectionDialogView.
 */
package com.cyrelor.feifei.ui.main.shortdrama

import android.util.Log
import android.view.ViewGroup
import androidx.compose.runtime.MutableState

/** 关闭合集弹窗 */
internal class CloseDialogAction(
    private val fragment: ShortDramaFragment,
    private val showDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        Log.d("ShortDramaFragment", "关闭合集弹窗")
        showDialog.value = false
        // 移除弹窗
        try {
            val root = fragment.binding.root as? ViewGroup
            root?.removeView(fragment.collectionDialogView)
            fragment.collectionDialogView = null
        } catch (e: Exception) {
            Log.w("ShortDramaFragment", "移除合集弹窗失败: ${e.message}")
        }
    }
}
