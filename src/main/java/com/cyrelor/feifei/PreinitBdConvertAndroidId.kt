/*
 * Implements IdProvider by returning the Android ID that DeviceUtils reads from the application
 * context.
 */
package com.cyrelor.feifei

import android.app.Application
import bdprovider.IdProvider
import com.cyrelor.utils.DeviceUtils

class PreinitBdConvertAndroidId(
    private val app: Application,
) : IdProvider {
    override fun get(): String = DeviceUtils.safeGetAndroidId(app.applicationContext)
}
