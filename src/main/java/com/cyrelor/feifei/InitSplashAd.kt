/*
 * Waits on the ad init state and initializes the splash ad manager each time that state emits
 * true, logging any failure rather than ending the startup step.
 */
package com.cyrelor.feifei

import com.cyrelor.utils.LOG
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

suspend fun CoroutineScope.initSplashAd(step: String, initial: AppInitial) {
    try {
        LOG.d("AppInitial", "current step $step")
        initial.adInitState.collectLatest { initialized ->
            if (initialized) {
                try { initial.splashAdManager.init() } catch (e: Throwable) { LOG.e("AppInitial", "Step ${"splashAdManager.init"} failed", e) }
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        LOG.e("AppInitial", "Coroutine step $step failed", e)
    }
}
