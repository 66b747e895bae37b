package com.cyrelor.repository.repo

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction
import com.cyrelor.repository.db.CacheDatabase
import com.cyrelor.repository.network.BusinessException
import com.cyrelor.repository.network.api.ApiResponse
import com.cyrelor.repository.network.api.model.PageData

/**
 * 支持 数据库 缓存（单一数据源）的分页模板。
 *
 * 由于 PagingSource 们 的分页参数的 key  是 首页 key ，append 的参数 key 为上一页
 * 的加载结果的 nextKey ，没法手搓 上下文 给 子类，所以父类方法 采用 赋值到 公共 变量
 * pageNumber。
 */
@OptIn(ExperimentalPagingApi::class)
abstract class BasePagingSource<Api : Any, Ui : Any>(val database: CacheDatabase)
    : RemoteMediator<Int, Ui>() {

    /**
     * Page cursor shared across loads. REFRESH resets it to 1 and each APPEND raises it by one
     * before the request is sent; a failed APPEND takes it back.
     */
    var pageNumber = 1

    override suspend fun load(loadType: LoadType, state: PagingState<Int, Ui>): MediatorResult {
        try {
            // REFRESH restarts from the first page, APPEND moves to the next one.
            when (loadType) {
                LoadType.REFRESH -> pageNumber = 1
                // Prepending is never needed: report end of pagination right away.
                LoadType.PREPEND -> return MediatorResult.Success(true)
                // Advances before the request, so the first append after a refresh asks for page
                // 2.
                LoadType.APPEND -> pageNumber++
            }

            val pageSize = state.config.pageSize
            val response = remoteRequest(pageNumber, pageSize)
            if (!response.isSuccessful()) {
                if (loadType == LoadType.APPEND) pageNumber--
                return MediatorResult.Error(BusinessException(response.code, response.msg))
            }

            val responseData =
                response.data ?: return this@BasePagingSource.let {
                    if (loadType == LoadType.APPEND) pageNumber--
                    MediatorResult.Error(
                        BusinessException(
                            response.code,
                            response.msg
                        )
                    )
                }

            // Store loaded data in a transaction, so that it stays consistent.
            database.withTransaction {
                // Room rolls the transaction back if saveResponse throws, and the exception
                // becomes MediatorResult.Error below.
                saveResponse(responseData, loadType, pageSize)
            }

            // End of pagination has been reached if the page reports no more data.
            return MediatorResult.Success(
                !responseData.hasMore()
            )
        } catch (e: Exception) {
            // Network, parsing and database failures all end as MediatorResult.Error instead of
            // propagating.
            if (loadType == LoadType.APPEND) pageNumber--
            return MediatorResult.Error(e)
        }
    }

    abstract suspend fun remoteRequest(page: Int, pageSize: Int): ApiResponse<PageData<Api>>

    abstract suspend fun saveResponse(data: PageData<Api>, loadType: LoadType, loadSize: Int)
}
