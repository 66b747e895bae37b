/*
 * Fetches tab config from movieRepository, logs the outcome, then marks initialTabConfigResolved
 * true so InitialTabConfigAwaiter can stop waiting.
 */
package com.cyrelor.feifei

import com.cyrelor.repository.network.Result
import com.cyrelor.utils.LOG
import java.util.concurrent.CancellationException

/**
 * 拉取 Tab 配置的步骤。异常捕获并打印；无论成败都会把 initialTabConfigResolved 置为 true。
 */
internal class TabConfigStep(
    private val step: String,
    private val appInitial: AppInitial
) {
    suspend fun load() {
        try {
            LOG.d("AppInitial", "current step $step")
            try {
                val result = appInitial.movieRepository.getTabConfig()
                when (result) {
                    is Result.Success -> {
                        // Success with null or empty data is only logged; no fallback config is
                        // applied here.
                        if (result.data.isNullOrEmpty()) {
                            LOG.d("AppInitial", "Tab config is null or empty, using default config")
                        } else {
                            LOG.d("AppInitial", "Tab config loaded successfully, count: ${result.data?.size}")
                        }
                    }
                    is Result.Error -> LOG.e("AppInitial", "Failed to load tab config: ${result.error.errorMessage}")
                    is Result.Loading -> { /* ignore */ }
                }
            } finally {
                // In finally so the flag is set even when getTabConfig throws or is cancelled;
                // otherwise InitialTabConfigAwaiter callers could suspend forever.
                appInitial.initialTabConfigResolved.value = true
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown only after the flag is set; other errors are logged and
            // swallowed.
            throw e
        } catch (e: Throwable) {
            LOG.e("AppInitial", "Coroutine step $step failed", e)
        }
    }
}
