/*
 * Opens the VIP card page from the player activity whenever this Function0 runs.
 */
package com.cyrelor.feifei.ui.shortdrama

import android.content.Intent
import com.cyrelor.feifei.ui.vip.VipCardActivity
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class RewardOpenVip(private val activity: SwipePlayerActivity) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // invoke only delegates, so openVipCard can also be called directly.
        openVipCard()
    }

    fun openVipCard() {
        activity.startActivity(Intent(activity, VipCardActivity::class.java))
    }
}
