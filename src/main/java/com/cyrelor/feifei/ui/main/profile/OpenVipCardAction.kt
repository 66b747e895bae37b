/*
 * When invoked, starts VipCardActivity with an explicit intent built from the fragment's context,
 * so the fragment must be attached.
 */
package com.cyrelor.feifei.ui.main.profile

import android.content.Intent
import com.cyrelor.feifei.ui.vip.VipCardActivity

/** 打开VIP卡包页面 */
internal class OpenVipCardAction(private val fragment: ProfileFragment) {

    operator fun invoke() {
        val context = fragment.requireContext()
        val intent = Intent(context, VipCardActivity::class.java)
        context.startActivity(intent)
    }
}
