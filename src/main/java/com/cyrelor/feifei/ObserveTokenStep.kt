/*
 * Watches the stored token and only logs when it is null or empty. It changes no state, and
 * refreshing the session is left to other code.
 */
package com.cyrelor.feifei

import com.cyrelor.utils.LOG
import java.util.concurrent.CancellationException

class ObserveTokenStep(
    private val step: String,
    private val initial: AppInitial
) {

    /**
     * invoke 函数是 Kotlin 中的一个特殊函数，当在类的实例上使用函数调用语法（即使用括号）时，会触发调用 invoke() 函数
     */
    suspend operator fun invoke() {
        runCatching {
            LOG.d("AppInitial", "current step $step")

            val token = initial.currentUserDataSource.getToken()
            // collect does not return while the token flow stays open, so anything after this step
            // in the same coroutine waits until the flow ends or is cancelled.
            token.collect {
                if (it.isNullOrEmpty()) {
                    LOG.d(
                        "AppInitial",
                        "Token is empty; wait for guest login to refresh session.",
                    )
                }
            }
        }.onFailure {
            if (it is CancellationException) throw it
            LOG.e("AppInitial", "Coroutine step $step failed", it)
        }
    }
}
