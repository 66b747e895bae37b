/*
 * Logs any uncaught coroutine exception under the AppInitial tag; it is meant to sit in a
 * coroutine context as that context's CoroutineExceptionHandler.
 */
package com.cyrelor.feifei

import com.cyrelor.utils.LOG
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class AppInitialExceptionHandler() : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    /**
     * The context is ignored, and the exception is only logged and never rethrown.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        LOG.e("AppInitial", "appLifecycleScope coroutine crashed", exception)
    }
}
