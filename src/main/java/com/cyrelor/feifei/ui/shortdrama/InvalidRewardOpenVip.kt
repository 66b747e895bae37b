/*
 * Launches VipCardActivity from the player activity when invoked.
 */
package com.cyrelor.feifei.ui.shortdrama

import android.content.Intent
import com.cyrelor.feifei.ui.vip.VipCardActivity
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class InvalidRewardOpenVip(private val activity: SwipePlayerActivity) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        openVipCard()
    }

    fun openVipCard() {
        // Explicit intent targeting VipCardActivity, carrying no extras, started from the player
        // activity as context.
        activity.startActivity(Intent(activity, VipCardActivity::class.java))
    }
}
