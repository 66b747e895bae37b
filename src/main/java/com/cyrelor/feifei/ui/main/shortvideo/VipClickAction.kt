/*
 * On a VIP tap it logs the click and shows a short toast. requireContext needs the fragment to be
 * attached.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import android.widget.Toast
import com.cyrelor.utils.LOG

/**
 * 教学要点：
 * 1. 当前为占位实现（显示 Toast）
 *
 */

/**
 * VIP点击回调
 */
internal class VipClickAction(
    private val fragment: ShortVideoFragment
) : () -> Unit {
    override fun invoke() {
        LOG.d("ShortVideoFragment", "点击开通会员")
        Toast.makeText(fragment.requireContext(), "开通VIP（功能完善中）", Toast.LENGTH_SHORT).show()
    }
}
