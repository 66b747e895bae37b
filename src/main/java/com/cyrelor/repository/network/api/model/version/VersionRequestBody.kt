package com.cyrelor.repository.network.api.model.version

import com.google.gson.annotations.SerializedName

//Request Body for check version update
data class VersionRequestBody(
    @SerializedName("cur_version_id")
    val currentVersion: Int,
    @SerializedName("os_type")
    val osType: Int
)
