package com.cyrelor.feifei.ui.shortdrama

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Login gate for the reward path; the VIP page opens only through guestHelper's callback.
 */
internal class RewardCheckLogin(private val activity: SwipePlayerActivity) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        checkLogin()
    }

    fun checkLogin() {
        // Opens the VIP card page once the user is logged in
        activity.guestHelper.checkLogin(activity) { RewardOpenVip(activity).invoke() }
    }
}
