/*
 * Runs one startup step that loads the ad config through the repository and logs any failure.
 */
package com.cyrelor.feifei

import com.cyrelor.utils.LOG
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.loadAdConfig(step: String, initial: AppInitial) {
    try {
        LOG.d("AppInitial", "current step $step")
        initial.adRepository.loadAdConfig()
    } catch (e: CancellationException) {
        // Cancellation is rethrown rather than logged, so cancelling the scope still ends this
        // step.
        throw e
    } catch (e: Throwable) {
        LOG.e("AppInitial", "Coroutine step $step failed", e)
    }
}
