/*
 * Reads and writes the consent flag through AppDataSource, taken from Koin's root scope, and
 * blocks the calling thread until each call finishes.
 */
package com.cyrelor.feifei.privacy

import android.content.Context
import com.cyrelor.repository.datasource.AppDataSource
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext

/**
 * 隐私授权状态存储
 */
object PrivacyStore {
    /**
     * Resolved on every call, so Koin must be started before either method runs.
     */
    private fun appDataSource(): AppDataSource = GlobalContext.get().scopeRegistry.rootScope.get()

    fun isAgree(context: Context): Boolean {
        context.applicationContext
        return runBlocking {
            // Only the first emitted value counts; an empty flow, null or false all read as not
            // agreed.
            appDataSource().privacyShowed().firstOrNull() == true
        }
    }

    fun setAgree(context: Context) {
        context.applicationContext
        runBlocking {
            // The update finishes before this returns, so SdkInitializer starts after consent is
            // stored.
            appDataSource().updatePrivacyShow()
        }
    }
}
