// Stand-in for the conversion-reporting SDK BdConvert (imported as bdconvert), not the real SDK: only the
// members the app calls, plus preInit, which the app's start-up hands its callback and id providers to.
// Nothing is sent anywhere: an event is counted, and reported through the callback on the main thread as
// sent (with a new request id) when a device id is available, as failed when there is none.
package bdconvert

import android.content.Context
import android.os.Handler
import android.os.Looper
import bdcallback.ConvertCallback
import bdprovider.IdProvider
import java.util.UUID

class BdConvert private constructor() {

    private val main = Handler(Looper.getMainLooper())
    private var callback: ConvertCallback? = null
    private var androidIdProvider: IdProvider? = null
    private var oaidProvider: IdProvider? = null
    private val eventCounts = mutableMapOf<String, Int>()

    /** Takes the callback and the device id providers; reports onInitSuccess. */
    @Synchronized
    fun preInit(context: Context, callback: ConvertCallback, androidId: IdProvider, oaid: IdProvider? = null) {
        this.callback = callback
        androidIdProvider = androidId
        oaidProvider = oaid
        main.post { callback.onInitSuccess() }
    }

    fun sendLaunchEvent(context: Context) {
        send(EVENT_LAUNCH)
    }

    /** Counts the event and reports it; throws if preInit has not run (there is nowhere to report to). */
    @Synchronized
    fun send(eventName: String) {
        val cb = callback ?: throw IllegalStateException("BdConvert.preInit has not been called")
        eventCounts[eventName] = (eventCounts[eventName] ?: 0) + 1
        val requestId = UUID.randomUUID().toString()
        val deviceId = runCatching { oaidProvider?.get() }.getOrNull().orEmpty()
            .ifEmpty { runCatching { androidIdProvider?.get() }.getOrNull().orEmpty() }
        main.post {
            if (deviceId.isEmpty()) {
                cb.onEventSendFailure(eventName, ERROR_NO_DEVICE_ID, requestId, IllegalStateException("no device id"))
            } else {
                cb.onEventSendSuccess(eventName, requestId)
            }
        }
    }

    companion object {
        const val EVENT_LAUNCH = "launch_app"
        const val ERROR_NO_DEVICE_ID = 1001

        val instance: BdConvert by lazy { BdConvert() }
    }
}
