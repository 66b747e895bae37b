package com.cyrelor.feifei.statistics

import com.cyrelor.repository.network.api.model.request.AdStatRequestBody
import com.cyrelor.repository.network.api.service.UserService
import com.cyrelor.utils.LOG
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Resolves UserService and CoroutineScope from Koin lazily, on first use rather than when the
 * object loads.
 */
object AdStatistics : KoinComponent {
    internal val userService by inject<UserService>()
    private val appScope by inject<CoroutineScope>()

    /**
     * 上报广告事件.
     */
    fun reportAdEvent(
        requestId: String,
        adType: AdType,
        adPosition: AdPosition,
        event: AdEvent,
        code: String? = null,
        message: String? = null,
        cpm: String? = null
    ) {
        // Fire-and-forget: returns as soon as the coroutine is launched. A failed report is
        // logged, never thrown to the caller.
        appScope.launch {
            try {
                val requestBody = AdStatRequestBody(
                    request_id = requestId,
                    ad_type = adType.value,
                    ad_position = adPosition.value,
                    event = event.value,
                    code = code,
                    message = message,
                    cpm = cpm
                )
                // The debug line below is written only after this call returns without throwing.
                userService.reportAdEvent(requestBody)
                LOG.d(
                    "AdStatistics",
                    "Reported ad event: requestId=$requestId, adType=${adType.value}, " +
                            "adPosition=${adPosition.value}, event=${event.value}, cpm=${cpm}, code = $code , message=$message}"
                )
            } catch (e: Exception) {
                LOG.e(
                    "AdStatistics",
                    "Failed to report ad event: requestId=$requestId, adType=${adType.value}, " +
                            "event=${event.value}", e
                )
            }
        }
    }
}
