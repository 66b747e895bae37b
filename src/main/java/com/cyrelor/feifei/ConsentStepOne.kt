/*
 * Runs one startup step: it fetches the OAID, sends a launch event through BdConvert, starts
 * TalkingData, and then asks the user repository to activate the app. Each third-party call has
 * its own runCatching, so a failure in one is logged and the next call still runs. The outer
 * runCatching logs any other failure with the step name. It rethrows cancellation, because
 * runCatching would otherwise swallow it and the caller's coroutine would not stop.
 */
package com.cyrelor.feifei

import android.app.Application
import bdconvert.BdConvert
import com.cyrelor.repository.network.Result
import com.cyrelor.utils.LOG
import com.tendcloud.tenddata.TalkingDataSDK
import com.tendcloud.tenddata.TalkingDataSDKConfig
import java.util.concurrent.CancellationException

class ConsentStepOne(
    private val step: String,
    private val initial: AppInitial,
    private val app: Application
) {

    /**
     * invoke 函数是 Kotlin 中的一个特殊函数，当在类的实例上使用函数调用语法（即使用括号）时，会触发调用 invoke() 函数
     */
    suspend operator fun invoke() {
        runCatching {
            LOG.d("AppInitial", "current step $step")

            val context = app.applicationContext
            initial.getOaid(context)

            // add BdConvert launch event
            runCatching {
                BdConvert.instance.sendLaunchEvent(initial.context)
            }.onFailure {
                LOG.e("AppInitial", "Step send bd convert launch event failed", it)
            }

            // start talking data with device data collection disabled
            runCatching {
                // MAC, app list, location, AAID, VAID, UDID and Wi-Fi collection are all turned
                // off before the config is handed to the SDK.
                val config = TalkingDataSDKConfig().apply {
                    setMACEnabled(false)
                    setAppListEnabled(false)
                    setLocationEnabled(false)
                    setAAIDEnabled(false)
                    setVAIDEnabled(false)
                    setUDIDEnabled(false)
                    setWifiEnabled(false)
                }
                TalkingDataSDK.setConfig(config)
                TalkingDataSDK.startA(initial.context)
            }.onFailure {
                LOG.e("AppInitial", "Step start talking data failed", it)
            }

            // Only Result.Error is acted on, and only by logging its message. Success and any
            // other result are ignored, and nothing is retried.
            when (val result = initial.userRepository.activeApp()) {
                is Result.Error -> {
                    LOG.d("AppInitial", "activeApp error , message ${result.error.message}")
                }

                else -> {}
            }
        }.onFailure {
            if (it is CancellationException) throw it
            LOG.e("AppInitial", "Coroutine step $step failed", it)
        }
    }
}
