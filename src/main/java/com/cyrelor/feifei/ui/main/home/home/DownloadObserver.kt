/*
 * Watches one download by id on the IO dispatcher and, once it succeeds, reports completion and
 * installs the APK from the downloaded file.
 */
package com.cyrelor.feifei.ui.main.home.home

import com.ketch.Status
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class DownloadObserver(private val fragment: HomeFragment, private val downloadId: Int) {
    suspend fun observe() = fragment.ketch.observeDownloadById(downloadId).flowOn(Dispatchers.IO).collect { model ->
        if (model != null) {
            when (model.status) {
                // Collection restarts each time the fragment starts again; a finished download installs once.
                Status.SUCCESS -> if (fragment.installedDownloadIds.add(downloadId)) {
                    fragment.reportActivityDownloadComplete()
                    // The APK file is the model's path directory joined with its file name.
                    fragment.installApk(File(model.path, model.fileName))
                }

                else -> Unit
            }
        }
    }
}
