/*
 * A no-argument callback that logs the tap and shows a short toast on the given activity.
 */
package com.cyrelor.feifei.ui.shortdrama

import android.util.Log
import android.widget.Toast

private class BecomeVipAction(
    private val activity: SwipePlayerActivity
) : () -> Unit {
    override fun invoke() {
        Log.d("SwipePlayerActivity", "点击开通会员")
        Toast.makeText(activity, "开通VIP（功能完善中）", Toast.LENGTH_SHORT).show()
    }
}
