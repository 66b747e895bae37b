/*
 * Wraps one named startup step so that running it logs the step name, rethrows cancellation, and
 * logs then swallows any other failure, so later steps still run.
 */
package com.cyrelor.feifei

import com.cyrelor.utils.LOG
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

class SafeLaunchStep(
    private val step: String,
    private val block: suspend CoroutineScope.() -> Unit,
) {
    suspend fun run(scope: CoroutineScope) {
        try {
            LOG.d("AppInitial", "current step $step")
            scope.block()
        } catch (e: CancellationException) {
            // Cancellation must propagate; only real failures are logged and swallowed
            throw e
        } catch (e: Throwable) {
            LOG.e("AppInitial", "Coroutine step $step failed", e)
        }
    }
}
