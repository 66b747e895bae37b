/*
 * Runs a caller's action only for a signed-in user. Nothing happens until the privacy prompt has
 * been shown; guests are sent to phone authentication with the given codes instead.
 */
package com.cyrelor.feifei.helper

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.cyrelor.feifei.utils.PhoneAuthHelper
import com.cyrelor.repository.datasource.AppDataSource
import com.cyrelor.repository.datasource.CurrentUserDataSource
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent

/**
 * 校验用户登录、游客
 */
class GuestHelper(private val currentUserDataSource: CurrentUserDataSource,private val appDataSource: AppDataSource): KoinComponent {

    fun checkLogin(
        activity: FragmentActivity,
        requestCode: Int = -1,
        resultCode: Int = Activity.RESULT_OK,
        action: () -> Unit) {
        // Blocks the calling thread until each flow yields its first value; a null or false
        // privacy flag silently drops the request.
        val isShowPrivacy = runBlocking { appDataSource.privacyShowed().firstOrNull() }
        if (isShowPrivacy != null && isShowPrivacy) {
            val isGuest = runBlocking { currentUserDataSource.isGuest().firstOrNull() }
            // A null guest flag counts as a guest, so an unknown user goes to phone auth rather
            // than running the action.
            if (isGuest != false) {
                PhoneAuthHelper(activity).startAuth(requestCode, resultCode)
            } else {
                action()
            }
        }
    }
}
