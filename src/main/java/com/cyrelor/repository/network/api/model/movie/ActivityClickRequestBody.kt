/*
 * Gson request body reporting a behavior on an activity, with id sent under the activity_id key.
 */
package com.cyrelor.repository.network.api.model.movie

import com.google.gson.annotations.SerializedName

data class ActivityClickRequestBody(
    @SerializedName("activity_id")
    val id: Int,
    @SerializedName("activity_type")
    val activityType: Int,
    @SerializedName("behavior_type")
    val behaviorType: Int,
) {
    /**
     * Allowed behaviorType values: click, or download finished.
     */
    companion object {
        // 点击行为
        const val BehaviorClick = 1
        // 下载完成
        const val BehaviorDownloadComplete = 2
    }
}
