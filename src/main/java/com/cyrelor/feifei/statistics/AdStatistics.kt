/*
 * Sends ad lifecycle events to the backend without blocking the caller. Each call builds a request
 * from the ad id, the enum values and the optional error and price strings, then sends it on an
 * app-wide coroutine scope injected through Koin. Any exception is caught and logged, so callers
 * never see a failure.
 */
package com.cyrelor.feifei.statistics

import com.cyrelor.repository.network.api.model.request.AdStatRequestBody
import com.cyrelor.repository.network.api.service.UserService
import com.cyrelor.utils.LOG
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object AdStatistics : KoinComponent {
    /**
     * Both dependencies are resolved lazily from Koin on first use, so Koin must be started before
     * the first report.
     */
    internal val userService by inject<UserService>()
    private val appScope by inject<CoroutineScope>()

    /**
     * 上报广告事件.
     */
    fun reportAdEvent(
        adId: String,
        adType: AdType,
        adPosition: AdPosition,
        adEvent: AdEvent,
        errorCode: String? = null,
        errorMessage: String? = null,
        ecpm: String? = null
    ) {
        // The call returns before the request is sent, so a failed report shows up only in the
        // log.
        appScope.launch {
            try {
                val requestBody = AdStatRequestBody(
                    requestId = adId,
                    adType = adType.value,
                    adPosition = adPosition.value,
                    adEvent = adEvent.value,
                    code = errorCode,
                    message = errorMessage,
                    cpm = ecpm
                )
                // The success log below runs only if this call returns without throwing.
                userService.reportAdEvent(requestBody)
                LOG.d(
                    "AdStatistics",
                    "Reported ad event: requestId=$adId, adType=${adType.value}, " +
                            "adPosition=${adPosition.value}, event=${adEvent.value}, cpm=${ecpm}, code = $errorCode , message=$errorMessage}"
                )
            } catch (e: Exception) {
                LOG.e(
                    "AdStatistics",
                    "Failed to report ad event: requestId=$adId, adType=${adType.value}, " +
                            "event=${adEvent.value}", e
                )
            }
        }
    }
}
