package com.cyrelor.repository.network

/**
 * Outcome of a repository call: Loading (with cached data, if any), Success with the response
 * data, or Error with the server's or the transport's code and message.
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T?) : Result<T>()

    data class Error(val error: BusinessException) : Result<Nothing>()

    data class Loading<out T>(val data: T? = null) : Result<T>()
}
