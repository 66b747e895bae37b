/*
 * Watches the current user id and initializes Bugly with the first non-null id. The buglyInitial
 * flag on the shared AppInitial keeps this to one attempt per AppInitial.
 */
package com.cyrelor.feifei

import com.cyrelor.utils.LOG
import kotlinx.coroutines.flow.collectLatest
import java.util.concurrent.CancellationException

class ConsentStepTwo(
    private val step: String,
    private val initial: AppInitial
) {

    /**
     * invoke 函数是 Kotlin 中的一个特殊函数，当在类的实例上使用函数调用语法（即使用括号）时，会触发调用 invoke() 函数
     */
    suspend operator fun invoke() {
        runCatching {
            LOG.d("AppInitial", "current step $step")

            val userId = initial.currentUserDataSource.getUserId()
            // collectLatest keeps this step suspended until the id flow ends or the coroutine is
            // cancelled. A new id cancels any unfinished block for the previous one.
            userId.collectLatest {
                if (it != null) {
                    if (!initial.buglyInitial) {
                        runCatching {
                            initial.initBugly(it)
                        }.onFailure {
                            LOG.e("AppInitial", "Step bugly failed", it)
                        }
                        // The flag is set even when initBugly threw, so a failed init is not
                        // retried for later ids.
                        initial.buglyInitial = true
                    }
                }
            }
        }.onFailure {
            if (it is CancellationException) throw it
            LOG.e("AppInitial", "Coroutine step $step failed", it)
        }
    }
}
