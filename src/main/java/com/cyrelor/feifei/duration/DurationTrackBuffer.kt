/*
 * Collects playback duration events into one list per trace and sends them as a single payload.
 * startTrace creates an empty list under a random UUID and makes it the current trace. appendEvent
 * adds only to the current trace's list. reportAndClearCurrentTrace removes that list, clears the
 * current id and adds movie, section and user id before handing the payload to logReporter. The
 * user id comes from blocking the calling thread on the first value of the current-user flow, or 0
 * if the flow gives none. Events appended before startTrace or after a report are dropped, so
 * calls must follow that order.
 */
package com.cyrelor.feifei.duration

import android.content.Context
import android.util.Log
import com.cyrelor.feifei.statistics.DurationTrackLogReporter
import com.cyrelor.repository.datasource.CurrentUserDataSource
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * 按次维度的时长事件聚合器。
 *
 * 生命周期约定：
 * - 播放开始时通过 startTrace 创建 trace
 * - 运行期间通过 appendEvent 不断追加事件
 * - 通过 reportAndClearCurrentTrace 上报并置空 currentTraceId
 *
 * 简化策略：
 * - 不做自动清理，只在 currentTraceId 设定时才向该 eventList 写入；
 *   这里假定同一时刻只存在一个“当前播放次”的上下文。
 */
class DurationTrackBuffer(
    private val context: Context,
    private val currentUserDataSource: CurrentUserDataSource,
    private val logReporter: DurationTrackLogReporter
) {
    private companion object {
        private const val LOG_TAG = "DurationTrackBuffer"
    }
    // traceId -> 事件列表
    private val traces = ConcurrentHashMap<String, MutableList<DurationTrackEvent>>()

    // 当前播放次对应的 traceId
    @Volatile
    private var currentTraceId: String? = null

    // 统一的可读时间格式器（多处打印复用）
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())

    /**
     * 为一次新的播放开始创建 trace。
     * - 返回值 traceId 可用于播放结束后一次性上报。
     */
    fun startTrace(): String {
        val traceId = UUID.randomUUID().toString()
        // The empty list is registered before currentTraceId is set, so an appendEvent that sees
        // the new id always finds its list.
        traces[traceId] = mutableListOf()
        currentTraceId = traceId
        return traceId
    }

    /**
     * Formats epoch milliseconds with the shared formatter in the device's default time zone and
     * locale, and uses the current time when no value is passed.
     */
    fun formatTsReadable(ts: Long = System.currentTimeMillis()): String {
        return timeFormat.format(Date(ts))
    }

    /**
     * 记录一个事件。
     * - 若当前无有效播放上下文，则直接丢弃（与“当前播放次”语义保持一致）。
     */
    fun appendEvent(event: DurationTrackEvent) {
        // Reads the volatile id once, so the event goes to a single trace. If that trace's list
        // has already been removed, the ?. call drops the event.
        val traceId = currentTraceId ?: return
        traces[traceId]?.add(event)
    }

    /**
     * 将当前 trace 一次性上报并清理。
     * - 这里只负责组装 DurationTrackPayload 并交给 logReporter。
     *
     * 可读打印说明：
     * - 我们会在 Logcat 中输出本次上报的 traceId、movieId、section、userId、事件数量等关键信息，
     *   便于人工排查。
     * - 注意：这里使用的是 Android Log（D 级别），在 release 包也会打印。
     */
    fun reportAndClearCurrentTrace(movieId: Int, section: Int) {
        //使用当前的trace
        val traceId = currentTraceId
        if (traceId == null) {
            Log.w(
                LOG_TAG,
                "reportAndClearCurrentTrace: currentTraceId 为 null，未上报 movieId=$movieId section=$section"
            )
            return
        }
        // The list is removed before the id is cleared, so a later appendEvent that still sees
        // this id finds no list and drops its event.
        val eventList = traces.remove(traceId)
        if (eventList == null) {
            Log.w(
                LOG_TAG,
                "reportAndClearCurrentTrace: trace 已不存在 traceId=$traceId movieId=$movieId section=$section"
            )
            // The missing-list path and the normal path both clear the current id, so the next
            // trace must begin with startTrace.
            currentTraceId = null
            return
        }
        currentTraceId = null

        // An empty trace is dropped without a report, and it has already been removed and its id
        // cleared above.
        if (eventList.isEmpty()) {
            Log.d(
                LOG_TAG,
                "reportAndClearCurrentTrace: eventList 为空，跳过上报 traceId=$traceId movieId=$movieId section=$section"
            )
            return
        }

        // 读取 userId：如果当前没有登录用户，则 userId 设为 0
        val userId: Int = runBlocking { currentUserDataSource.getUserId().firstOrNull() ?: 0 }

        // 组装上报载体
        val payload = DurationTrackPayload(
            traceId = traceId,
            movieId = movieId,
            section = section,
            userId = userId,
            events = eventList
        )


        // A failing report is only logged. The trace was already removed from the map, so its
        // events are not kept for another attempt.
        try {
            Log.d(
                LOG_TAG,
                "reportAndClearCurrentTrace: 准备通过 collectLog 上报时长事件 traceId=$traceId movieId=$movieId section=$section userId=$userId eventsCount=${eventList.size}"
            )
            logReporter.report(payload)

        } catch (e: Exception) {
            Log.w(LOG_TAG, "reportAndClearCurrentTrace collectLog 调用失败", e)
        }
    }
}
