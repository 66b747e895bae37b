/*
 * Describes the newest app version from the update check. It compares version codes to decide
 * whether an update exists and builds readable update text.
 */
package com.cyrelor.repository.network.api.model.version

import com.google.gson.annotations.SerializedName
import com.cyrelor.utils.formatDate
import java.util.Date

data class VersionInfo(
    @SerializedName("force_update")
    val forceUpdate: Boolean,
    //下载地址
    @SerializedName("package_link")
    val appUrl: String,
    //更新日期
    @SerializedName("version_time")
    val updateTime: Date,
    //版本号
    @SerializedName("version_id")
    val versionCode: Int,
    //版本描述
    @SerializedName("version_info")
    val versionName: String,
    @SerializedName("update_msg")
    val updateInfo: String,
) {
    /**
     * Returns true only when the installed code is strictly lower. For example, code 5 against
     * versionCode 6 gives true, and equal codes give false.
     */
    fun checkUpdate(code: Int): Boolean =code < versionCode


    /**
     * Recomputed on every read: the formatted update date, then a blank line, then the server's
     * update message.
     */
    val updateContent:String
        get() = "更新日期：${formatDate(updateTime.time)}\n\n${updateInfo}"
}
