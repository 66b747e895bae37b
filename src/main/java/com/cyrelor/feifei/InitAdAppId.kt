/*
 * Watches the ad app id stream and runs the ad setup for each usable id, logging failures instead
 * of throwing them, while letting coroutine cancellation pass through.
 */
package com.cyrelor.feifei

import android.app.Application
import com.cyrelor.utils.LOG
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

suspend fun CoroutineScope.initAdAppId(step: String, initial: AppInitial, app: Application) {
    try {
        LOG.d("AppInitial", "current step $step")
        initial.adDataSource.adAppId().collectLatest { appId ->
            if (!appId.isNullOrEmpty()) {
                try { initial.initAd(app, appId) } catch (e: Throwable) { LOG.e("AppInitial", "Step ${"init ad"} failed", e) }
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        LOG.e("AppInitial", "Coroutine step $step failed", e)
    }
}
