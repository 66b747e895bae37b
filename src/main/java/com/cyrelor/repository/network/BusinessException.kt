package com.cyrelor.repository.network

/**
 * A failed call: the envelope's code and msg for a server error, or code -100 for a transport
 * failure.
 */
class BusinessException(val code: Int, val msg: String?) : Exception(msg) {
    val errorCode: Int get() = code

    val errorMessage: String? get() = msg
}
