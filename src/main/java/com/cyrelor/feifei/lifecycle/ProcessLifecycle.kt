/*
 * Runs a block against the process-wide LifecycleOwner and logs any Throwable, whether from
 * getting the owner or from the block, instead of rethrowing it.
 */
package com.cyrelor.feifei.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.cyrelor.utils.LOG

object ProcessLifecycle {
    private const val TAG = "ProcessLifecycle"

    fun withOwner(block: (LifecycleOwner) -> Unit) {
        try {
            block(ProcessLifecycleOwner.get())
        } catch (e: Throwable) {
            LOG.e(TAG, "ProcessLifecycleOwner unavailable; skip lifecycle hooks", e)
        }
    }
}
