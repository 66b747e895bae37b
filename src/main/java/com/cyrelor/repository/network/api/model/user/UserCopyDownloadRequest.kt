/*
 * Writes url under the download_label key, while vid keeps its own name.
 */
package com.cyrelor.repository.network.api.model.user

import com.google.gson.annotations.SerializedName

data class UserCopyDownloadRequest(
    @SerializedName("download_label")
    val url: String,

    val vid: Int
)
