/*
 * Uploads a duration-tracking payload to the backend as a JSON log entry. The payload is
 * serialized on the calling thread, then the upload runs on the injected coroutine scope. A
 * failure at either stage is logged and the report is dropped, with no retry.
 */
package com.cyrelor.feifei.statistics

import com.cyrelor.feifei.duration.DurationTrackPayload
import com.cyrelor.repository.network.api.model.request.CollectLogRequestBody
import com.cyrelor.repository.network.api.service.UserService
import com.cyrelor.repository.network.gson.GSON
import com.cyrelor.utils.LOG
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DurationTrackLogReporter(
    private val userService: UserService,
    private val appScope: CoroutineScope,
) {
    fun report(payload: DurationTrackPayload) {
        // Serializing before the launch fixes the JSON to the payload as it is at call time. If
        // serialization fails, the early return means no coroutine is started at all.
        val messageJson = try {
            GSON.gson.toJson(payload)
        } catch (e: Exception) {
            LOG.e("DurationTrackLogReporter", "序列化 DurationTrackPayload 失败，放弃上报", e)
            return
        }

        appScope.launch {
            try {
                // Every duration report is sent with the same level "info" and type 1.
                val body = CollectLogRequestBody(
                    level = "info",
                    log = messageJson,
                    type = 1,
                )
                userService.collectLog(body)
                // The payload fields in this log are read again when it runs, after the upload.
                LOG.d(
                    "DurationTrackLogReporter",
                    "collectLog 成功上报: traceId=${payload.traceId}, movieId=${payload.movieId}, section=${payload.section}, userId=${payload.userId}, eventsCount=${payload.events.size}"
                )
            } catch (e: Exception) {
                LOG.e(
                    "DurationTrackLogReporter",
                    "collectLog 上报失败: traceId=${payload.traceId}, movieId=${payload.movieId}, section=${payload.section}",
                    e
                )
            }
        }
    }
}
