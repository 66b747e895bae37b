/*
 * Fetches the function switch config from movieRepository once and only logs the outcome; this
 * step stores nothing, returns nothing and never passes a non-cancellation failure on to its
 * caller.
 */
package com.cyrelor.feifei

import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.FunctionSwitchData
import com.cyrelor.utils.LOG
import java.util.concurrent.CancellationException

/**
 * 拉取功能开关配置的步骤。异常捕获并打印，取消异常继续抛出。
 */
internal class FunctionSwitchStep(
    private val step: String,
    private val appInitial: AppInitial
) {
    suspend fun load() {
        try {
            LOG.d("AppInitial", "current step $step")
            val result = appInitial.movieRepository.getFunctionSwitch()
            when (result) {
                is Result.Success -> {
                    val data = result.data as FunctionSwitchData?
                    if (data == null) {
                        LOG.d("AppInitial", "Function switch data is null, using default value true")
                    } else {
                        LOG.d("AppInitial", "Function switch loaded successfully, guess_like_switch: ${data.guessLikeSwitch}")
                    }
                }
                is Result.Error -> LOG.e("AppInitial", "Failed to load function switch: ${result.error.errorMessage}")
                is Result.Loading -> { /* ignore */ }
            }
        } catch (e: CancellationException) {
            // Rethrown so cancelling the calling coroutine still stops it; the Throwable branch
            // below would otherwise swallow it.
            throw e
        } catch (e: Throwable) {
            // Any other failure, such as the cast of result.data failing, is logged and swallowed
            // so the caller carries on.
            LOG.e("AppInitial", "Coroutine step $step failed", e)
        }
    }
}
