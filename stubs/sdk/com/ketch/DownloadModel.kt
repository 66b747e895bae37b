// Stand-in for the Ketch downloader, not the real library: what observeDownloadById reports.
package com.ketch

data class DownloadModel(
    val url: String,
    val path: String,
    val fileName: String,
    val id: Int,
    val status: Status,
    /** Bytes of the whole file (0 until known). */
    val total: Long,
    /** Percent done, 0..100. */
    val progress: Int,
    val speedInBytePerMs: Float,
    val failureReason: String,
)
