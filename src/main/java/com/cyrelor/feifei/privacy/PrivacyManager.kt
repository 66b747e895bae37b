/*
 * Checks consent, and on consent stores it through PrivacyStore before handing off to
 * SdkInitializer.
 */
package com.cyrelor.feifei.privacy

import android.content.Context

/**
 * 隐私授权管理器
 * 管理用户隐私协议的同意状态
 */
object PrivacyManager {

    /**
     * 检查用户是否已同意隐私协议
     */
    fun isAgree(context: Context): Boolean = PrivacyStore.isAgree(context)

    /**
     * 用户同意隐私协议后，调用此方法完成 SDK 初始化
     */
    fun onUserAgreed(context: Context) {
        // Stored before initialization, so consent stays recorded even if init returns early.
        PrivacyStore.setAgree(context)
        SdkInitializer.init(context.applicationContext)
    }
}
