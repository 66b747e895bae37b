package com.cyrelor.repository.repo.shortvideo

import androidx.paging.Pager

import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.shortvideo.ShortVideoListItem

/**
 * Every list comes back as a Pager, not a loaded list, so callers collect its flow. The WithTotal
 * variants also report the server's total count through their callback.
 */
interface ShortVideoRepository {

    /**
     * 分页获取刷新沉浸式短视频
     */
    fun getShortVideoFeed(): Pager<Int, ShortVideoListItem>
    
    /**
     * 获取合集下的沉浸式热门视频 Pager
     * 
     * @param collectionId 合集ID
     */
    fun getCollectionShortVideos(collectionId: Int): Pager<Int, ShortVideoListItem>
    
    /**
     * 获取用户发布的短视频列表 Pager
     * 
     * @param userId 用户ID
     * @param page 起始页码，默认为 1
     */
    fun getUserShortVideos(
        userId: Int,
        page: Int = 1
    ): Pager<Int, ShortVideoListItem>
    
    /**
     * 获取用户发布的短视频列表 Pager（带总数回调）
     * 
     * @param userId 用户ID
     * @param page 起始页码，默认为 1
     * @param onTotalExtracted total 字段提取回调
     * @param pageSize 每页数量，默认 1
     */
    fun getUserShortVideosWithTotal(
        userId: Int,
        page: Int = 1,
        onTotalExtracted: (Int) -> Unit,
        pageSize: Int = 1
    ): Pager<Int, ShortVideoListItem>
    
    /**
     * 为短视频创作合集增加收益
     * 
     * @param id 短视频ID
     * @return Result 统一结果封装
     */
    suspend fun addShortVideoIncome(id: Int): Result<Any>

    /**
     * 获取合集和视频集的混合 Pager
     * 
     * @param shortVideoCollectionId 短视频合集ID
     */
    fun getCollectionHejiVideos(shortVideoCollectionId: Int): Pager<Int, ShortVideoListItem>
    
    /**
     * 获取合集和视频集的混合 Pager（带 total 回调）
     * 
     * @param shortVideoCollectionId 短视频合集ID
     * @param onTotalExtracted total 字段提取回调
     */
    fun getCollectionHejiVideosWithTotal(
        shortVideoCollectionId: Int,
        onTotalExtracted: (Int) -> Unit
    ): Pager<Int, ShortVideoListItem>
    
    /**
     * 获取单个视频详情 Pager（用于沉浸式播放器单条加载）
     * 
     * @param videoId 视频数字ID
     */
    fun getSingleVideoDetail(videoId: Int): Pager<Int, ShortVideoListItem>
    
    /**
     * USER_VIDEO_PAGE_SIZE is the default pageSize of UserVideoPagingSource. Its first-page
     * next-key math divides by it, so it must stay above zero. The ORDER_TYPE values are the sort
     * codes for newest and hottest.
     */
    companion object {
        /**
         * 按最新排序
         */
        const val ORDER_TYPE_NEWEST = 1
        
        /**
         * 按最热排序
         */
        const val ORDER_TYPE_HOT = 2
        
        /**
         * 用户视频默认每页数量
         */
        const val USER_VIDEO_PAGE_SIZE = 10
    }
}
