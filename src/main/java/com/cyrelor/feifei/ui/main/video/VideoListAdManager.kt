/*
 * Loads and caches one DrawerInfoAd per list position for a video list's ad placeholders, and
 * reports load, failure, completion and dislike back through the constructor callbacks.
 * onDataChanged, preloadAdsAroundPosition and loadAdIfNeeded all lead into loadAd, which refuses
 * positions that are closed, failed or already cached. The AdCallback built for each load captures
 * its position and updates four shared structures: the instance cache, the closed and failed
 * position sets, and the position-to-ad-id map used to find the position for completion and
 * dislike events. Positions are list indexes, so resetForListUpdate is meant for list changes, and
 * destroy releases every cached ad.
 */
package com.cyrelor.feifei.ui.main.video

import android.app.Activity
import android.view.View
import com.cyrelor.feifei.ad.Ad
import com.cyrelor.feifei.ad.AdCallback
import com.cyrelor.feifei.ad.DrawerInfoAd
import com.cyrelor.feifei.utils.UIUtils
import com.cyrelor.utils.LOG

/**
 * 视频列表广告管理器
 * 
 * 封装所有广告逻辑，提供统一的接口：
 * - 广告加载和缓存管理
 * - 广告预加载（默认前后1条）
 * - 广告回收
 * 
 * @param activity 当前 Activity，用于广告加载
 * @param screenWidth 屏幕宽度（用于广告尺寸计算）
 * @param screenHeight 屏幕高度（用于广告尺寸计算）
 * @param onAdClosed 广告关闭时的回调（position）
 * @param onAdLoaded 广告加载成功时的回调（position, adInstance）
 * @param onAdFailed 广告加载失败时的回调（position）
 * @param onAdComplete 广告播放完成时的回调（position）
 */
class VideoListAdManager(
    private val activity: Activity,
    private val screenWidth: Int,
    private val screenHeight: Int,
    private val onAdClosed: (Int) -> Unit,
    private val onAdLoaded: (Int, DrawerInfoAd) -> Unit,
    private val onAdFailed: (Int) -> Unit,
    private val onAdComplete: (Int) -> Unit
) : AdViewProvider {
    
    /**
     * 广告实例缓存（position -> DrawerInfoAd）
     * 
     * - 在 recycleAd() 时会显式 destroy 广告并清除引用
     * - 在 destroy() 时会调用 clear() 清理所有引用
     */
    private val adInstanceCache = mutableMapOf<Int, DrawerInfoAd>()
    
    /**
     * 已关闭（Disliked）的广告位置集合（position）
     * - 一旦某个 position 被关闭，后续不再加载该 position 的广告
     */
    private val closedAdPositions = mutableSetOf<Int>()
    
    /**
     * 加载或展示失败的广告位置集合（position）
     * - onLoadError 或 onAdShowFail 时加入，后续不再加载该 position
     */
    private val failedPositions = mutableSetOf<Int>()
    
    /**
     * position -> 具体广告素材 id 映射
     * - 用于把 Ad.getId() 与当前 position 绑定起来
     */
    private val positionToAdIdMap = mutableMapOf<Int, String>()
    
    companion object {
        private const val TAG = "VideoListAdManager"
    }
    
    /**
     * 获取已关闭的广告位置（只读）
     */
    fun getClosedAdPositions(): Set<Int> = closedAdPositions.toSet()
    
    /**
     * 获取因无素材等加载失败的位置列表（只读）
     */
    fun getFailedPositions(): Set<Int> = failedPositions.toSet()
    
    /**
     * 获取不应再显示广告的位置列表（关闭位置 + 加载失败位置）
     */
    fun getRemovedAdPositions(): Set<Int> = closedAdPositions.union(failedPositions)
    
    /**
     * 获取广告实例（如果不存在则返回 null）
     * 
     * 实现 AdViewProvider 接口，供 VideoItem 使用
     */
    override fun getAdInstance(position: Int): DrawerInfoAd? {
        // Only a successful load adds an entry, so null covers positions that are not yet
        // requested, still loading, failed, disliked or reset.
        return adInstanceCache[position]
    }
    
    /**
     * 获取广告视图容器
     * 
     * 实现 AdViewProvider 接口；当前不提供广告视图，始终返回 null
     * 
     * @param position 视频位置索引
     */
    override fun getAdView(position: Int): View? {
        return null
    }
    
    /**
     * 检查广告是否失败
     * 
     * 实现 AdViewProvider 接口；当前始终返回 false
     * 
     * @param position 视频位置索引
     */
    override fun isAdFailed(position: Int): Boolean {
        // Failed positions are tracked in failedPositions and exposed through getFailedPositions
        // and getRemovedAdPositions, not through this method.
        return false
    }
    
    /**
     * 根据 position 加载广告（独立方法，便于列表变化后重新触发广告加载）
     * - 自动处理关闭/失败/已加载位置，避免重复 requestAd
     * 
     * 实现 AdViewProvider 接口，供 VideoItem 使用
     */
    override fun loadAdIfNeeded(position: Int, adId: String) {
        // 如果 adId 为空，跳过加载
        if (adId.isEmpty()) {
            LOG.d(TAG, "广告 ID 为空，跳过加载: position=$position")
            return
        }
        
        // 如果该位置已关闭，不再加载
        if (closedAdPositions.contains(position)) {
            // loadAd repeats all of these guards, so calling it directly skips the same positions.
            return
        }
        
        // 如果已经加载过这个位置的广告，跳过
        if (adInstanceCache.containsKey(position)) {
            return
        }
        
        // 如果该位置加载失败，不再重试
        if (failedPositions.contains(position)) {
            return
        }
        
        // 加载新的广告
        loadAd(position, adId)
    }
    
    /**
     * 加载广告（使用 DrawerInfoAd）
     * 
     * @param position 视频位置索引
     * @param adId 广告ID
     */
    fun loadAd(position: Int, adId: String) {
        // 如果 adId 为空，跳过加载
        if (adId.isEmpty()) {
            LOG.d(TAG, "广告 ID 为空，跳过加载: position=$position")
            return
        }
        
        // 已关闭、已加载或已失败的位置不再加载
        if (closedAdPositions.contains(position) || adInstanceCache.containsKey(position) || failedPositions.contains(position)) {
            return
        }
        
        // Nothing is cached while a load is in flight, so a second call for the same position
        // before the first finishes starts another load.
        LOG.d(TAG, "开始加载广告: position=$position, adId=$adId")
        
        // Each load gets its own instance sized to the screen, and it is cached only in
        // onLoadSuccess.
        val drawerInfoAd = DrawerInfoAd(screenWidth, screenHeight)
        drawerInfoAd.load(activity, adId, object : AdCallback {
            override fun onLoadSuccess(ad: Ad) {
                // The map stores the id reported by the loaded ad, not the adId argument, because
                // completion and dislike events carry only the Ad and are matched by that id.
                LOG.d(TAG, "广告加载成功: position=$position, adId=${ad.id}")
                // 该位置已有缓存的广告实例，销毁本次加载的实例
                if (adInstanceCache.containsKey(position)) {
                    // This check settles overlapping loads for one position: the first success is
                    // kept, and every later one is destroyed at once without touching the map or
                    // calling onAdLoaded.
                    drawerInfoAd.destroy()
                    return
                }
                // 记录 position 与广告素材 id 的映射
                positionToAdIdMap[position] = ad.id
                // 广告加载成功，添加到缓存
                adInstanceCache[position] = drawerInfoAd
                // 通知外部
                onAdLoaded(position, drawerInfoAd)
            }
            
            override fun onLoadError(code: Int, message: String?) {
                // This load's instance was never cached; the removals below clear any entry an
                // earlier load left for the position, and failedPositions blocks it until a reset.
                LOG.e(TAG, "广告加载失败: position=$position, code=$code, message=$message")
                // 广告加载失败，标记为失败，不再重试
                failedPositions.add(position)
                // 清理已缓存的该位置广告
                adInstanceCache.remove(position)
                positionToAdIdMap.remove(position)
                // 通知外部
                onAdFailed(position)
            }
            
            override fun onAdShow(ad: Ad) {
                LOG.d(TAG, "广告展示: position=$position, adId=${ad.id}")
            }
            
            override fun onAdShowFail(code: Int, message: String?) {
                // A show failure can come after the instance was cached, so it is removed and
                // destroyed here, and the position is then blocked until a reset.
                LOG.e(TAG, "广告展示失败: position=$position, code=$code, message=$message")
                // 广告展示失败，标记为失败，不再重试
                failedPositions.add(position)
                // 清理已缓存的广告实例
                val cachedAd = adInstanceCache.remove(position)
                cachedAd?.destroy()
                positionToAdIdMap.remove(position)
                // 通知外部
                onAdFailed(position)
            }
            
            override fun onAdClicked(ad: Ad) {
                LOG.d(TAG, "广告被点击: adId=${ad.id}")
            }
            
            override fun onAdComplete(ad: Ad) {
                LOG.d(TAG, "广告完成: adId=${ad.id}")
                // 查找对应的 position
                val adPosition = positionToAdIdMap.entries.find { it.value == ad.id }?.key
                // The position is found by scanning the map for the ad id; if two positions hold
                // the same id, the first entry found wins, and an id missing from the map, for
                // example after a reset, makes the event a no-op.
                if (adPosition != null) {
                    LOG.d(TAG, "广告完成，准备跳转: position=$adPosition")
                    // The qualified call reaches the constructor callback, because inside this
                    // object the bare name onAdComplete would refer to the overriding method
                    // itself.
                    this@VideoListAdManager.onAdComplete(adPosition)
                }
            }
            
            override fun onReward() {
            }
            
            override fun onInvalidReward() {
            }
            
            override fun onAdDisliked(ad: Ad) {
                LOG.d(TAG, "广告Disliked: adId=${ad.id}")
                // 查找对应的 position
                val adPosition = positionToAdIdMap.entries.find { it.value == ad.id }?.key
                // The position is marked closed before recycling so loadAd will not request it
                // again, and the map entry is dropped last because the lookup above no longer
                // needs it.
                if (adPosition != null) {
                    // 标记该位置广告已关闭
                    closedAdPositions.add(adPosition)
                    // 回收该位置广告实例
                    recycleAd(adPosition)
                    // 清理映射，避免后续再次使用该广告
                    positionToAdIdMap.remove(adPosition)
                    LOG.d(TAG, "广告已关闭并清理: position=$adPosition")
                    // 通知外部
                    onAdClosed(adPosition)
                }
            }
        })
    }
    
    /**
     * 处理数据变化，触发新的广告加载（用于广告位检测）
     * - 在 items 变化时调用，可以检测新的广告位并加载
     * - 如果某个 position 是广告项且未加载过，则加载广告
     */
    fun onDataChanged(items: List<UnifiedVideoItemWrapper>, adId: String?) {
        // 如果 adId 为空，跳过加载
        if (adId == null || adId.isEmpty()) {
            LOG.d(TAG, "广告 ID 为空，跳过加载")
            return
        }
        
        // 遍历所有项，检测广告项并加载广告
        items.forEachIndexed { index, item ->
            when (item) {
                is UnifiedVideoItemWrapper.AdPlaceholderItem -> {
                    // 如果该位置未关闭且未加载广告，触发加载
                    if (!closedAdPositions.contains(index) && !adInstanceCache.containsKey(index)) {
                        // The index in items serves as the position; failed positions are not
                        // checked here, but loadAd skips them.
                        LOG.d(TAG, "数据变化，触发广告加载: position=$index, adId=$adId")
                        loadAd(index, adId)
                    }
                }
                else -> {
                    // 非广告项，不处理
                }
            }
        }
    }
    
    /**
     * 预加载周围位置的广告（默认前后1条）
     * 
     * @param currentPosition 当前位置
     * @param items 视频列表
     * @param adId 广告ID（用于广告加载）
     * @param preloadRange 预加载范围（默认1，即前后1条）
     */
    fun preloadAdsAroundPosition(
        currentPosition: Int,
        items: List<UnifiedVideoItemWrapper>,
        adId: String?,
        preloadRange: Int = 1
    ) {
        // 如果 adId 为空，跳过预加载
        if (adId == null || adId.isEmpty()) {
            LOG.d(TAG, "广告 ID 为空，跳过预加载")
            return
        }
        
        // An empty list always returns here, since any position is out of range.
        if (currentPosition < 0 || currentPosition >= items.size) {
            LOG.w(TAG, "预加载位置无效: currentPosition=$currentPosition, items.size=${items.size}")
            return
        }
        
        LOG.d(TAG, "开始预加载广告: currentPosition=$currentPosition, preloadRange=$preloadRange")
        
        // With currentPosition 0, preloadRange 1 and 5 items, the window is 0..1 and only index 1
        // is examined; currentPosition 4 gives 3..4. A preloadRange of 0 or less leaves only the
        // current position, which is skipped.
        val startPosition = (currentPosition - preloadRange).coerceAtLeast(0)
        val endPosition = (currentPosition + preloadRange).coerceAtMost(items.size - 1)
        
        // 遍历预加载范围内的所有位置，预加载广告数据
        for (i in startPosition..endPosition) {
            if (i == currentPosition) continue // 跳过当前位置
            
            val item = items.getOrNull(i)
            if (item is UnifiedVideoItemWrapper.AdPlaceholderItem) {
                // 如果该位置未关闭且未加载广告，触发预加载
                if (!closedAdPositions.contains(i) && !adInstanceCache.containsKey(i)) {
                    LOG.d(TAG, "预加载广告: position=$i, adId=$adId")
                    loadAd(i, adId)
                } else {
                    LOG.d(TAG, "广告已加载或已关闭，跳过预加载: position=$i")
                }
            }
        }
    }
    
    /**
     * 回收广告实例
     * 从缓存中移除，从父容器移除广告视图并销毁广告
     * 
     * @param position 广告位置
     */
    private fun recycleAd(position: Int) {
        // Called only from the dislike handler; the view is detached from its parent before the ad
        // is destroyed.
        LOG.d(TAG, "回收广告: position=$position")
        // 显式销毁广告并清除引用
        val adInstance = adInstanceCache.remove(position)
        adInstance?.let {
            // 先从父容器移除广告视图
            val adView = it.adView
            if (adView != null) {
                UIUtils.removeFromParent(adView)
            }
            it.destroy()
        }
    }
    
    /**
     * 数据更新后重置状态
     * 在列表更新时调用，确保广告位置正确
     */
    fun resetForListUpdate() {
        LOG.d(TAG, "列表更新，重置 VideoListAdManager 状态")
        
        // 清理所有广告
        adInstanceCache.values.forEach { it.destroy() }
        adInstanceCache.clear()
        
        // 清空关闭位置、失败位置和映射，重新开始
        closedAdPositions.clear()
        failedPositions.clear()
        positionToAdIdMap.clear()
        
        LOG.d(TAG, "状态重置完成，预加载将重新开始")
    }
    
    /**
     * 释放资源
     */
    fun destroy() {
        LOG.d(TAG, "销毁 VideoListAdManager")
        
        // 先销毁所有广告
        adInstanceCache.values.forEach { it.destroy() }
        adInstanceCache.clear()
        
        // 清空关闭位置、失败位置和映射
        closedAdPositions.clear()
        failedPositions.clear()
        positionToAdIdMap.clear()
    }
}
