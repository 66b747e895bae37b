/*
 * Wraps the calls of the shared JuXing API service in suspend functions that run on the IO
 * dispatcher and turn each HTTP response into a Kotlin Result. One instance per process is kept in
 * the companion and created on the first getInstance(context) call. The no-argument getInstance
 * falls back to the Koin container. Every method checks in the same order: the HTTP status is
 * successful, then the body is present with isSuccess, then the payload is present. The first
 * check that fails decides the failure message, and any thrown exception is returned as the
 * failure instead of propagating.
 */
package com.cyrelor.feifei.juxing.repository

import android.content.Context
import android.util.Log
import com.cyrelor.feifei.juxing.model.DramaListResponse
import com.cyrelor.feifei.juxing.model.RandomShortDrama
import com.cyrelor.feifei.juxing.model.WatchHistoryItem
import com.cyrelor.feifei.juxing.network.JuXingRetrofitClient
import com.cyrelor.feifei.juxing.service.JuXingApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 聚星API数据仓库
 * 处理与聚星API相关的数据请求
 */
class JuXingRepository private constructor(context: Context) {
    
    /**
     * Taken from the client object rather than built here, so every repository method uses that
     * one Retrofit service.
     */
    private val apiService: JuXingApiService = JuXingRetrofitClient.apiService
    
    companion object {
        /**
         * Volatile makes the write to instance inside the lock visible to threads that read it in
         * the unlocked first check.
         */
        @Volatile
        private var instance: JuXingRepository? = null
        
        /**
         * Double-checked locking: the second null check inside synchronized stops two threads that
         * both saw null from each building a repository. Once one exists, later calls return it
         * and ignore their context argument.
         */
        fun getInstance(context: Context): JuXingRepository {
            return instance ?: synchronized(this) {
                instance ?: JuXingRepository(context.applicationContext).also { instance = it }
            }
        }
        
        /**
         * 获取实例（需要先调用 getInstance(context) 初始化）
         */
        fun getInstance(): JuXingRepository {
            // Until getInstance(context) has run in this process, Koin's single (juxingModule) runs it.
            return instance ?: org.koin.java.KoinJavaComponent.get(JuXingRepository::class.java)
        }
    }
    
    /**
     * 用户收藏短剧API
     */
    suspend fun getFavoriteDramas(page: Int = 1, pageSize: Int = 20): Result<DramaListResponse> {
        // All the work, logging included, runs on Dispatchers.IO, so callers may invoke this from
        // the main thread.
        return withContext(Dispatchers.IO) {
            Log.d("JuXingRepository", "📺 开始调用收藏短剧API: page=$page, pageSize=$pageSize")
            try {
                Log.d("JuXingRepository", "📡 正在请求 apiService.getFavoriteDramas...")
                val response = apiService.getFavoriteDramas(page, pageSize)
                Log.d("JuXingRepository", "📡 收到响应: code=${response.code()}, isSuccessful=${response.isSuccessful}")
                if (response.isSuccessful) {
                    val body = response.body()
                    Log.d("JuXingRepository", "📡 响应body: code=${body?.code}, message=${body?.message}, data=${body?.data != null}")
                    // An HTTP 200 can still carry a business failure, so isSuccess and a non-null
                    // data are both required before the list response is returned.
                    if (body != null && body.isSuccess && body.data != null) {
                        Log.d("JuXingRepository", "✅ 获取收藏短剧列表成功: ${body.data.items.size}个短剧")
                        body.data.items.forEachIndexed { index, item ->
                            Log.d("JuXingRepository", "  ✅ [$index] ${item.title}")
                        }
                        Result.success(body.data)
                    } else {
                        // Uses the server's message when there is one; the fixed text is used only
                        // when the body is missing or its message is null.
                        Result.failure(Exception(body?.message ?: "获取收藏列表失败"))
                    }
                } else {
                    Result.failure(Exception("网络请求失败: ${response.code()}"))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * 获取随机短剧列表
     */
    suspend fun getRandomDramas(): Result<List<RandomShortDrama>> {
        return withContext(Dispatchers.IO) {
            try {
                val response = apiService.getRandomShortDrama()
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        Log.d("JuXingRepository", "DramaList body: $body")
                        val list = body.data
                        if (body.isSuccess && list != null) {
                            Log.d("JuXingRepository", "DramaList success: ${list.size}")
                            Result.success(list)
                        } else {
                            // A missing body is reported separately below, so this branch covers
                            // only a body whose isSuccess is false or whose data is null.
                            Result.failure(Exception(body.message ?: "获取短剧列表失败"))
                        }
                    } else {
                        Result.failure(Exception("短剧列表数据为空"))
                    }
                } else {
                    // A 403 is reported with the bare message "NEED_LOGIN" rather than the generic
                    // status text, so a caller can tell a login requirement apart from other
                    // network errors. The other methods here have no such case.
                    if (response.code() == 403) {
                        Result.failure(Exception("NEED_LOGIN"))
                    } else {
                        Result.failure(Exception("网络请求失败: ${response.code()}"))
                    }
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * 用户观看历史列表API
     */
    suspend fun getWatchHistory(page: Int = 1, pageSize: Int = 20): Result<List<WatchHistoryItem>> {
        return withContext(Dispatchers.IO) {
            Log.d("JuXingRepository", "📺 开始调用观看历史API: page=$page, pageSize=$pageSize")
            try {
                val response = apiService.getWatchHistory(page, pageSize)
                Log.d("JuXingRepository", "📡 收到响应: code=${response.code()}")
                if (response.isSuccessful) {
                    val body = response.body()
                    val pageResponse = body?.data
                    if (body != null && body.isSuccess && pageResponse != null) {
                        Log.d("JuXingRepository", "✅ 获取观看历史成功: ${pageResponse.list.size}个记录")
                        // Only the list of the page response is returned; any other fields of that
                        // page object are dropped.
                        Result.success(pageResponse.list)
                    } else {
                        Result.failure(Exception(body?.message ?: "获取观看历史失败"))
                    }
                } else {
                    Result.failure(Exception("网络请求失败: ${response.code()}"))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }
    
    /**
     * 增加播放次数API
     */
    suspend fun incrementPlayCount(vid: Int): Result<Unit> {
        return withContext(Dispatchers.IO) {
            try {
                val response = apiService.incrementPlayCount(vid)
                if (response.isSuccessful) {
                    val body = response.body()
                    // Only the success flag is checked; any data in the body is ignored and the
                    // call yields Unit.
                    if (body != null && body.isSuccess) {
                        Result.success(Unit)
                    } else {
                        Result.failure(Exception(body?.message ?: "增加播放次数失败"))
                    }
                } else {
                    Result.failure(Exception("网络请求失败: ${response.code()}"))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }
}
