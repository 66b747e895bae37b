package com.cyrelor.repository.network.api.model.version

import com.google.gson.annotations.SerializedName

//version update check response
data class VersionResponse(
    @SerializedName("new_version")
    val versionInfo: VersionInfo
)
