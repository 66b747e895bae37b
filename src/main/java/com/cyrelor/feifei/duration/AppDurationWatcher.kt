/*
 * Keeps a running total of app usage time in appDataSource. Each stop adds the elapsed duration to
 * the stored total, and each start reads the total and sends it through durationRepository once it
 * reaches REPORT_THRESHOLD.
 */
package com.cyrelor.feifei.duration

import com.cyrelor.repository.datasource.AppDataSource
import com.cyrelor.repository.repo.duration.DurationRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent

class AppDurationWatcher(
    private val appDataSource: AppDataSource,
    private val durationRepository: DurationRepository,
    private val appLifecycleScope: CoroutineScope
) : DurationWatcher(), KoinComponent {
    companion object {
        private const val REPORT_THRESHOLD = 10_000L
    }

    override fun onStart() {
        appLifecycleScope.launch {
            val time = appDataSource.getAppDuration()
            // A total below the threshold is not sent and stays stored, so later stops keep adding
            // to it.
            if (time >= REPORT_THRESHOLD) {
                durationRepository.sendAppDuration(time)
            }
        }
    }

    override fun onStop(duration: Long, reason: String?) {
        appLifecycleScope.launch {
            appDataSource.increaseAppDuration(duration)
        }
    }
}
