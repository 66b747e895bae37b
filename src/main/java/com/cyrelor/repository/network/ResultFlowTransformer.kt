/*
 * Wraps network calls that return an ApiResponse into Result values, either as a flow or as one
 * suspending result. Each entry point runs the call on the given dispatcher. An unsuccessful
 * response goes to errorCall and a successful one to successCall, and any thrown exception becomes
 * a Result.Error through handleException. That handler clears the cached account on HTTP 403
 * during phone login, and otherwise prefers the code and message parsed from the HTTP error body.
 */
package com.cyrelor.repository.network

import com.google.gson.Gson
import com.cyrelor.repository.datasource.CurrentUserDataSource
import com.cyrelor.repository.datasource.LoginStatus
import com.cyrelor.repository.network.api.ApiResponse
import com.cyrelor.utils.LOG
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import retrofit2.HttpException

class ResultFlowTransformer(
    private val gson: Gson,
    private val currentUserDataSource: CurrentUserDataSource
) {
    /**
     * Code -100 covers every failure without a server-supplied code: non-HTTP errors, 403, error
     * bodies that fail to parse, and HTTP errors with no body.
     */
    private suspend fun handleException(e: Throwable): Result.Error {
        LOG.e("Network", e)

        if (e !is HttpException) {
            return Result.Error(BusinessException(code = -100, msg = e.message))
        }
        //处理403,无权访问
        if (e.code() == 403) {
            /**
             * 如果返回403，而且当前状态是用户手机账号登录，需要清除账户缓存
             */
            if (currentUserDataSource.loginState().firstOrNull() == LoginStatus.PhoneLogin) {
                currentUserDataSource.clear()
            }
            return Result.Error(BusinessException(code = -100, msg = e.message))
        }
        e.response()?.errorBody()?.let {
            // string() consumes the body stream. If Gson throws or returns null, the result falls
            // back to -100 with the HTTP status message.
            val err = it.string()
            val apiError = runCatching {
                gson.fromJson(err, ApiResponse::class.java)
            }.getOrNull()
            return if (apiError != null) {
                Result.Error(BusinessException(code = apiError.code, msg = apiError.msg))
            } else {
                Result.Error(BusinessException(code = -100, msg = e.message()))
            }
        }
        return Result.Error(BusinessException(code = -100, msg = e.message))
    }

    /**
     * cacheFlow is called afresh each time it is needed: once for the Loading value and once for
     * the Success stream.
     */
    fun <T, A> asBoundedResultFlow(
        cacheFlow: () -> Flow<T?>,
        networkCall: suspend () -> ApiResponse<A>,
        successCall: suspend (ApiResponse<A>) -> Unit = {},
        shouldRequest: suspend () -> Boolean = { true },
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        errorCall: suspend (ApiResponse<A>) -> Unit = {}
    ): Flow<Result<T?>> {
        // Exceptions from cacheFlow, shouldRequest, networkCall or the callbacks all reach the
        // catch below. Because catch sits after flowOn, handleException runs in the collector's
        // context.
        return channelFlow {
            // Loading carries the first cached value, or null if the cache flow completes empty,
            // so stale data can be shown while the request runs.
            send(Result.Loading(cacheFlow().firstOrNull()))
            if (!shouldRequest()) {
                // With no request, the result simply mirrors the cache. If the cache flow never
                // completes, this flow stays open too.
                cacheFlow().collectLatest {
                    send(
                        Result.Success<T?>(
                            it
                        )
                    )
                }
            } else {
                val response = networkCall()
                if (!response.isSuccessful()) {
                    errorCall(response)
                    // An unsuccessful response ends the flow after one Error, and the cache is not
                    // collected again.
                    send(Result.Error(BusinessException(code = response.code, msg = response.msg)))
                } else {
                    // successCall runs before the cache is re-read, so anything it writes to the
                    // cache shows up in the Success values that follow.
                    successCall(response)
                    cacheFlow().collectLatest { send(Result.Success(it)) }
                }
            }
        }.flowOn(dispatcher).catch { e ->
            emit(handleException(e))
        }

    }

    fun <T> asResultFlow(
        networkCall: suspend () -> ApiResponse<T>,
        successCall: suspend (ApiResponse<T>) -> Unit = {},
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        errorCall: suspend (ApiResponse<T>) -> Unit = {}
    ): Flow<Result<T>> {
        return flow {
            emit(Result.Loading())
            val response = networkCall()
            if (!response.isSuccessful()) {
                errorCall(response)
                emit(Result.Error(BusinessException(code = response.code, msg = response.msg)))
            } else {
                successCall(response)
                // The payload is emitted as is. Unlike asResult, no transformer is applied.
                emit(Result.Success(response.data))
            }
        }.flowOn(dispatcher).catch { e -> emit(handleException(e)) }
    }

    suspend fun <T, R> asResult(
        networkCall: suspend () -> ApiResponse<T>,
        successCall: suspend (ApiResponse<T>) -> Unit = {},
        transformer: (T) -> R,
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        errorCall: suspend (ApiResponse<T>) -> Unit = {}
    ): Result<R> {
        return withContext(dispatcher) {
            try {
                val response = networkCall()
                if (!response.isSuccessful()) {
                    errorCall(response)
                    Result.Error(BusinessException(code = response.code, msg = response.msg))
                } else {
                    successCall(response)
                    // transformer runs only on success. An exception it throws is caught below
                    // like a network failure.
                    Result.Success(transformer(response.data as T))
                }
            } catch (e: Throwable) {
                // Errors from networkCall, the callbacks or transformer become Result.Error here,
                // still on the dispatcher.
                handleException(e)
            }
        }
    }

}
