/*
 * Measures how long ads are shown and reports the time for each ad. updateResource picks the
 * current ad type, movie and section. The pause and stop callbacks from the base watcher add the
 * elapsed time to dataMap, keyed on those three values. A stop also sends every cached entry
 * through durationRepository on appScope and then empties the map. While adType is -1, nothing is
 * recorded.
 */
package com.cyrelor.feifei.duration

import com.cyrelor.repository.repo.duration.DurationRepository
import com.cyrelor.utils.LOG

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent

class AdDurationWatcher(
    private val durationRepository: DurationRepository,
    private val appScope: CoroutineScope
) : DurationWatcher(), KoinComponent {
    companion object {
        // 开屏广告
        const val AD_TYPE_SPLASH = 1

        // 激励视频广告
        const val AD_TYPE_REWARD = 2

        // Banner 广告
        const val AD_TYPE_BANNER = 3

        const val AD_TYPE_INSERT = 4
        const val AD_TYPE_MOVIE_REWARD = 5
    }

    /**
     * Holds the unsent total for each ad key; it is filled by cacheDuration and emptied by
     * sendDurationStatistics.
     */
    private val dataMap = mutableMapOf<String, AdDuration>()
    private var movieId: Int = 0
    private var section: Int = 0
    private var adType: Int = -1

    fun updateResource(adType: Int, movieId: Int = 0, section: Int = 0) {
        // The base watcher is stopped before the fields are overwritten, so anything it does still
        // sees the previous ad's ids.
        super.stop(null)
        this.adType = adType
        this.movieId = movieId
        this.section = section
    }

    override fun onPause(duration: Long) {
        if (adType != -1) {
            LOG.d("AdDuration", "onPause movieId: $movieId, section $section")
            cacheDuration(duration)
        }
    }

    override fun onStop(duration: Long, reason: String?) {
        if (adType != -1) {
            cacheDuration(duration)
            LOG.d(
                "AdDuration",
                "adType $adType onStop movieId: $movieId, section $section, duration $duration"
            )
            resetDuration()
            sendDurationStatistics()
        }
    }

    /**
     * Adds to the entry for the current key, or starts from a zero-duration entry: two pauses of
     * 500 and 700 leave one entry holding 1200.
     */
    private fun cacheDuration(duration: Long) {
        val key = generateKey()
        dataMap.getOrDefault(key, AdDuration(movieId, section, adType))
            .apply {
                dataMap[key] = copy(duration = this.duration + duration)
            }
    }

    /**
     * For example, movie 12, section 3 and a reward ad give key_12_3_2, so the same ad always
     * lands in the same entry.
     */
    private fun generateKey(): String {
        return "key_${movieId}_${section}_$adType"
    }

    private fun sendDurationStatistics() {
        if (dataMap.isEmpty()) return
        dataMap.forEach { entry: Map.Entry<String, AdDuration> ->
            val data = entry.value
            val adType = data.adType
            val movieId = data.movieId
            val section = data.section
            if (adType != -1) {
                // Each entry gets its own coroutine, and data is captured first, so the clear()
                // below does not affect values that are waiting to be sent.
                appScope.launch {
                    durationRepository.sendAdAdDuration(
                        adType,
                        movieId,
                        section,
                        data.duration
                    )
                }
            }
        }
        dataMap.clear()
    }
}
