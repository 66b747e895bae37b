package com.cyrelor.repository.network.api

import com.google.gson.annotations.SerializedName

/**
 * The envelope of every main-API reply: {"code":Int,"msg":String?,"data":T?}. Code 0 is success.
 */
data class ApiResponse<T>(
    @SerializedName("code")
    val code: Int,
    @SerializedName("msg")
    val msg: String? = null,
    @SerializedName("data")
    val data: T? = null
) {
    fun isSuccessful(): Boolean = code == CODE_SUCCESS

    companion object {
        const val CODE_SUCCESS = 0
    }
}
