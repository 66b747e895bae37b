/*
 * Handles the VIP button by logging and showing a short toast, and changes no dialog or fragment
 * state.
 */
package com.cyrelor.feifei.ui.main.shortdrama

import android.util.Log
import android.widget.Toast

/** 点击开通会员 */
internal class VipClickAction(
    private val fragment: ShortDramaFragment
) : () -> Unit {
    override fun invoke() {
        Log.d("ShortDramaFragment", "点击开通会员")
        Toast.makeText(fragment.requireContext(), "开通VIP（功能完善中）", Toast.LENGTH_SHORT).show()
    }
}
