/*
 * Launches VipCardActivity with an explicit intent, the same action as OpenVipCardCallback but in
 * a separate class.
 */
package com.cyrelor.feifei.ui.movie.detail

import android.content.Intent

import com.cyrelor.feifei.ui.vip.VipCardActivity

/**
 * 打开VIP卡片的回调
 */
class OpenVipCardFromAdCallback(private val activity: MoviePlayActivity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, VipCardActivity::class.java))
    }
}
