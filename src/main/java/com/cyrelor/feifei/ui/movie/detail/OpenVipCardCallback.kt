/*
 * Launches VipCardActivity from the movie play activity with a plain explicit intent and no
 * extras.
 */
package com.cyrelor.feifei.ui.movie.detail

import android.content.Intent

import com.cyrelor.feifei.ui.vip.VipCardActivity

class OpenVipCardCallback(private val activity: MoviePlayActivity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, VipCardActivity::class.java))
    }
}
