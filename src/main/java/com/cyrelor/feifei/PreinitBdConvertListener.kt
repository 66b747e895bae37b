/*
 * Receives ConvertCallback notifications and reports each one twice: to the log under the
 * BDConvert tag, and as an app event named after the callback through onEvent. Failure callbacks
 * pass the numeric code as a string. They also pass the throwable's stack trace, or an empty
 * string when no throwable is given, so every value in the event map is non-null.
 */
package com.cyrelor.feifei

import android.app.Application
import bdcallback.ConvertCallback
import com.cyrelor.feifei.utils.onEvent
import com.cyrelor.utils.LOG

class PreinitBdConvertListener(
    private val app: Application,
) : ConvertCallback {

    override fun onInitSuccess() {
        LOG.d(TAG, "onInitSuccess")
        app.onEvent("onInitSuccess")
    }

    override fun onInitFailure(code: Int, e: Throwable?) {
        LOG.e(TAG, "onInitFailure: $code", e)
        app.onEvent(
            "onInitFailure",
            mapOf(
                "reason" to code.toString(),
                "exception" to (e?.stackTraceToString() ?: ""),
            ),
        )
    }

    override fun onEventSendSuccess(eventName: String, requestId: String) {
        LOG.d(TAG, "onEventSendSuccess: $eventName")
        app.onEvent(
            "onEventSendSuccess",
            mapOf(
                "eventName" to eventName,
                "requestId" to requestId,
            ),
        )
    }

    override fun onEventSendFailure(
        eventName: String,
        code: Int,
        requestId: String,
        e: Throwable?,
    ) {
        LOG.e(TAG, "onEventSendFailure: $code", e)
        app.onEvent(
            "onEventSendFailure",
            mapOf(
                "eventName" to eventName,
                "reason" to code.toString(),
                "requestId" to requestId,
                "exception" to (e?.stackTraceToString() ?: ""),
            ),
        )
    }

    /**
     * The code goes under the key "message" here, while the other failure callbacks put it under
     * "reason". Anything reading these events must look for it under that key.
     */
    override fun onOtherError(code: Int, e: Throwable?) {
        LOG.e(TAG, "onOtherError: $code", e)
        app.onEvent(
            "onOtherError",
            mapOf(
                "message" to code.toString(),
                "exception" to (e?.stackTraceToString() ?: ""),
            ),
        )
    }

    private companion object {
        private const val TAG = "BDConvert"
    }
}
