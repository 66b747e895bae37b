// Stand-in for the Ketch downloader, not the real library: only the members the app calls. Downloads are
// real: each runs on Dispatchers.IO through OkHttp (the client given to the builder), writing
// <path>/<fileName> and reporting QUEUED, STARTED, PROGRESS, then SUCCESS or FAILED through
// observeDownloadById. With supportPauseResume a partly written file is continued with a Range request.
// The download list lives in memory (no database), and no notification is shown.
package com.ketch

import android.content.Context
import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ConcurrentHashMap

class Ketch private constructor(
    private val context: Context,
    private val client: OkHttpClient,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val downloads = ConcurrentHashMap<Int, MutableStateFlow<DownloadModel?>>()
    private val jobs = ConcurrentHashMap<Int, Job>()

    class Builder internal constructor() {
        private var client: OkHttpClient? = null

        fun setOkHttpClient(client: OkHttpClient): Builder = apply { this.client = client }

        fun build(context: Context): Ketch = Ketch(context.applicationContext, client ?: OkHttpClient())
    }

    /** Starts downloading url into path/fileName and returns the download's id (the same for the same target). */
    fun download(
        url: String,
        path: String,
        fileName: String = fileNameFromUrl(url),
        supportPauseResume: Boolean = true,
    ): Int {
        val id = (url + File(path, fileName).absolutePath).hashCode()
        jobs.remove(id)?.cancel()
        val state = downloads.getOrPut(id) { MutableStateFlow(null) }
        state.value = DownloadModel(url, path, fileName, id, Status.QUEUED, 0, 0, 0f, "")
        jobs[id] = scope.launch { run(state, supportPauseResume) }
        return id
    }

    /** As download(), handing the id to onStarted on the caller's side; the stand-in shows no notification. */
    fun downloadWithNotification(url: String, path: String, fileName: String, onStarted: (Int) -> Unit) {
        onStarted(download(url, path, fileName))
    }

    /** The download's states from now on; nothing until download() has been called for the id. */
    fun observeDownloadById(id: Int): Flow<DownloadModel> =
        downloads.getOrPut(id) { MutableStateFlow(null) }.filterNotNull()

    /** Forgets a download (cancelling it if running), deleting its file if asked. */
    fun clearDb(id: Int, deleteFile: Boolean = true) {
        jobs.remove(id)?.cancel()
        val model = downloads.remove(id)?.value ?: return
        if (deleteFile) File(model.path, model.fileName).delete()
    }

    private suspend fun run(state: MutableStateFlow<DownloadModel?>, supportPauseResume: Boolean) {
        val start = state.value ?: return
        val file = File(start.path, start.fileName)
        try {
            file.parentFile?.mkdirs()
            if (!supportPauseResume) file.delete()
            val already = if (file.isFile) file.length() else 0L
            val request = Request.Builder().url(start.url)
                .apply { if (already > 0) header("Range", "bytes=$already-") }
                .build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code}")
                val body = response.body ?: throw IllegalStateException("empty response")
                val resumed = response.code == 206 && already > 0
                val offset = if (resumed) already else 0L
                val total = if (body.contentLength() >= 0) offset + body.contentLength() else 0L
                state.value = start.copy(status = Status.STARTED, total = total)
                val began = SystemClock.elapsedRealtime()
                var done = offset
                var lastPercent = -1
                FileOutputStream(file, resumed).use { out ->
                    body.byteStream().use { input ->
                        val buffer = ByteArray(DEFAULT_BUFFER_SIZE * 8)
                        while (true) {
                            currentCoroutineContext().ensureActive()
                            val read = input.read(buffer)
                            if (read < 0) break
                            out.write(buffer, 0, read)
                            done += read
                            val percent = if (total > 0) (done * 100 / total).toInt() else 0
                            if (percent != lastPercent) {
                                lastPercent = percent
                                val elapsed = (SystemClock.elapsedRealtime() - began).coerceAtLeast(1)
                                state.value = start.copy(
                                    status = Status.PROGRESS, total = total, progress = percent,
                                    speedInBytePerMs = (done - offset).toFloat() / elapsed,
                                )
                            }
                        }
                    }
                }
                state.value = start.copy(status = Status.SUCCESS, total = done, progress = 100)
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            state.value = start.copy(status = Status.CANCELLED)
            throw e
        } catch (e: Exception) {
            state.value = start.copy(status = Status.FAILED, failureReason = e.message ?: e.toString())
        }
    }

    companion object {
        fun builder(): Builder = Builder()

        private fun fileNameFromUrl(url: String): String =
            url.substringBefore('?').substringAfterLast('/').ifEmpty { "download" }
    }
}
