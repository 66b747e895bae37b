// Stand-in for the conversion-reporting SDK behind BdConvert (imported as conversion, and as analytics'
// Analytics/EventReporter), not the real SDK: the register, login and purchase conversions, each an event
// reported through BdConvert. A failed attempt is not a conversion and is not reported.
package conversion

import bdconvert.BdConvert

object ConversionTracker {
    const val EVENT_REGISTER = "register"
    const val EVENT_LOGIN = "login"
    const val EVENT_PURCHASE = "purchase"

    fun onEventRegister(method: String, isSuccess: Boolean) {
        if (isSuccess) BdConvert.instance.send(EVENT_REGISTER)
    }

    fun onLoginEvent(method: String, isSuccess: Boolean) {
        if (isSuccess) BdConvert.instance.send(EVENT_LOGIN)
    }

    fun onEventPurchase(
        contentType: String,
        contentName: String?,
        contentId: String,
        contentNumber: Int,
        paymentChannel: String,
        currency: String,
        isSuccess: Boolean,
        currencyAmount: Int,
    ) {
        if (isSuccess) BdConvert.instance.send(EVENT_PURCHASE)
    }
}
