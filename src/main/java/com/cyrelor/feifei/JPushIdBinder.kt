/*
 * Reads the JPush registration ID from the SDK and asks userRepository to bind it only when that
 * ID is non-empty; otherwise nothing is sent, and exceptions from either call reach the caller.
 */
package com.cyrelor.feifei

import android.content.Context
import cn.jpush.android.api.JPushInterface
import com.cyrelor.utils.LOG

/**
 * 极光注册 ID 绑定步骤：若 registrationID 非空则调用 UserRepository 绑定
 */
internal class JPushIdBinder(
    private val context: Context,
    private val appInitial: AppInitial
) {
    suspend fun bindJPushId() {
        val registrationID = JPushInterface.getRegistrationID(context)
        if (!registrationID.isNullOrEmpty()) {
            LOG.d("AppInitial", "✅ bindJPushId $registrationID")
            appInitial.userRepository.bindJiguangId(registrationID)
        }
    }
}
