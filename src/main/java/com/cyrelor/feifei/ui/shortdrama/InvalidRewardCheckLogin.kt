package com.cyrelor.feifei.ui.shortdrama

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Login gate for the invalid-reward path; the callback builds a fresh InvalidRewardOpenVip each
 * time it runs.
 */
internal class InvalidRewardCheckLogin(private val activity: SwipePlayerActivity) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        checkLogin()
    }

    fun checkLogin() {
        // Opens the VIP card page once the user is logged in
        activity.guestHelper.checkLogin(activity) { InvalidRewardOpenVip(activity).invoke() }
    }
}
