// Stand-in for the conversion-reporting SDK behind BdConvert (imported as bdcallback), not the real SDK:
// what it reports back to the app.
package bdcallback

interface ConvertCallback {
    fun onInitSuccess()

    fun onInitFailure(code: Int, e: Throwable?)

    fun onEventSendSuccess(eventName: String, requestId: String)

    fun onEventSendFailure(eventName: String, code: Int, requestId: String, e: Throwable?)

    fun onOtherError(code: Int, e: Throwable?)
}
