/*
 * Keeps the ad SDK's paid flag in step with the ad switch setting, reading that setting only while
 * the ad init state is true.
 */
package com.cyrelor.feifei

import com.bytedance.sdk.openadsdk.TTAdSdk
import com.cyrelor.utils.LOG
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

suspend fun CoroutineScope.updatePaid(step: String, initial: AppInitial) {
    try {
        LOG.d("AppInitial", "current step $step")
        initial.adInitState.transformLatest {
            // A true state switches to the adSwitch flow and a false one emits null; a newer state
            // cancels the previous inner flow.
            emitAll(if (it) initial.adDataSource.adSwitch() else flowOf(null))
        }.collectLatest { limitPersonalAds ->
            TTAdSdk.updatePaid(!(limitPersonalAds ?: false))
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        LOG.e("AppInitial", "Coroutine step $step failed", e)
    }
}
