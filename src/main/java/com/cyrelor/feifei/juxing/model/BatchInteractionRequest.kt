package com.cyrelor.feifei.juxing.model

import com.google.gson.annotations.SerializedName

/**
 * 批量互动请求
 */
data class BatchInteractionRequest(
    /** 剧ID列表 */
    @SerializedName("dramaIds")
    val dramaIds: List<Long>
)
