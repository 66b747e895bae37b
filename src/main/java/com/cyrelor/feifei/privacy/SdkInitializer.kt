/*
 * Runs the post-consent AppInitial setup at most once per process, using a volatile flag and
 * double-checked locking.
 */
package com.cyrelor.feifei.privacy

import android.app.Application
import android.content.Context
import com.cyrelor.feifei.AppInitial
import org.koin.core.context.GlobalContext

/**
 * SDK 初始化单例管理器
 * 负责在隐私授权后执行初始化
 */
object SdkInitializer {
    /**
     * Volatile, so the unlocked first check sees a write made inside the lock by another thread.
     */
    @Volatile
    private var initialized = false

    /**
     * 执行隐私授权后的初始化，只执行一次
     */
    fun init(context: Context) {
        if (initialized) return
        synchronized(this) {
            if (initialized) return
            // Set before the cast and the call, so a non-Application context or a throwing init
            // still marks it done, and no retry happens.
            initialized = true
            val app = context.applicationContext as? Application ?: return
            val appInitial: AppInitial = GlobalContext.get().scopeRegistry.rootScope.get()
            appInitial.initAfterPrivacyConsent(app)
        }
    }
}
