/*
 * Sends page start and end reports to the user repository in coroutines launched on an app-wide
 * scope, so callers return without waiting for the send.
 */
package com.cyrelor.feifei.utils

import com.cyrelor.repository.repo.user.UserRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools

object PageTrackHelper : KoinComponent {

    /**
     * Both values are resolved from Koin's root scope on first use, so Koin must be started before
     * the first page report.
     */
    private val appScope: CoroutineScope by lazy(KoinPlatformTools.defaultLazyMode()) { getKoin().scopeRegistry.rootScope.get() }
    private val userRepository: UserRepository by lazy(KoinPlatformTools.defaultLazyMode()) { getKoin().scopeRegistry.rootScope.get() }

    fun onPageEnd(pageName: String) {
        appScope.launch {
            userRepository.sendPageEnd(pageName)
        }
    }

    fun onPageStart(pageName: String) {
        appScope.launch {
            userRepository.sendPageStart(pageName)
        }
    }

}
