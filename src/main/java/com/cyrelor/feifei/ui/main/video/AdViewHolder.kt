/*
 * Fills a RecyclerView ad slot with whatever the AdViewProvider has for a position. bind tries the
 * provider's ad instance first, then a cached View, and otherwise shows the loading placeholder.
 * renderAd and updateAdView let callers push a ready ad or a cached View into a holder that is
 * already bound. Each path detaches the View held in currentAdView before attaching a new one, and
 * onViewRecycled detaches it and empties the container without destroying the ad object.
 */
package com.cyrelor.feifei.ui.main.video

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.ad.DrawerInfoAd
import com.cyrelor.feifei.databinding.ItemAdPlaceholderBinding
import com.cyrelor.feifei.utils.UIUtils
import com.cyrelor.utils.LOG

/**
 * 广告占位 ViewHolder
 *
 * ## 生命周期
 * ```
 * onBindViewHolder    → bind(position, adId) 绑定广告
 * onViewRecycled      → 清理View引用
 * ```
 *
 * ## 广告View绑定流程（实例优先 + View兜底）
 * ```
 * bind(position, adId):
 *   1. 清理旧View
 *   2. 通过 adViewProvider.getAdInstance(position) 获取广告实例 → 有 → 直接渲染
 *   3. 无实例 → 通过 adViewProvider.getAdView(position) 获取缓存View（兼容旧架构）
 *   4. 无缓存View → 显示加载中状态
 * ```
 */
class AdViewHolder(
    private val binding: ItemAdPlaceholderBinding,
    private val adViewProvider: AdViewProvider?
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        private const val TAG = "AdViewHolder"
    }

    /** 当前绑定的广告View引用（用于onViewRecycled清理） */
    private var currentAdView: View? = null

    /** 当前绑定的广告位置 */
    private var boundPosition = RecyclerView.NO_POSITION

    /**
     * 绑定数据
     *
     * @param position Adapter中的位置
     * @param adId 广告平台位置ID
     */
    fun bind(position: Int, adId: String?) {
        LOG.d(TAG, "bind: position=$position, adId=$adId")

        // boundPosition is only read by the log line in onViewRecycled.
        boundPosition = position

        // 清理旧的广告View
        currentAdView?.let {
            // A View can have only one parent, so the previous ad View is detached here in case it
            // is later added to another container.
            UIUtils.removeFromParent(it)
            currentAdView = null
        }

        // 确保根View可见
        binding.root.visibility = View.VISIBLE

        // 优先通过广告实例渲染（新架构）
        val adInstance = adViewProvider?.getAdInstance(position)
        // With a null provider, both lookups yield null and bind ends on the loading placeholder.
        if (adInstance != null) {
            LOG.d(TAG, "发现缓存的广告实例，直接渲染: position=$position, adId=${adInstance.id}")
            binding.loadingPlaceholder.visibility = View.GONE
            // display decides how the ad fills the container, and adInstance.adView is kept so the
            // later cleanup can detach it.
            adInstance.display(binding.adContainer)
            currentAdView = adInstance.adView
        } else {
            // 兼容旧架构：尝试获取缓存的广告视图
            val adView = adViewProvider?.getAdView(position)
            if (adView != null) {
                LOG.d(TAG, "从缓存获取广告视图（旧架构）: position=$position")
                currentAdView = adView
                // Clearing the container drops anything a previous ad left inside it before the
                // cached View is added.
                binding.adContainer.removeAllViews()
                binding.adContainer.addView(adView)
                binding.loadingPlaceholder.visibility = View.GONE
            } else {
                // 无缓存实例，显示加载中状态
                LOG.d(TAG, "无缓存，显示加载中状态（等待 onPageSelected 触发加载）: position=$position")
                // The placeholder stays visible until renderAd or updateAdView supplies content.
                binding.loadingPlaceholder.visibility = View.VISIBLE
            }
        }
    }

    /**
     * ViewHolder 被回收时调用
     *
     * 清理广告View引用。
     * 注意：不销毁广告实例的Ad对象，仅释放View引用。
     */
    fun onViewRecycled() {
        LOG.d(TAG, "onViewRecycled: position=$boundPosition")

        currentAdView?.let { adView ->
            UIUtils.removeFromParent(adView)
            currentAdView = null
        }

        // 清空广告容器
        binding.adContainer.removeAllViews()
        // The placeholder is hidden on recycle, and the next bind sets its visibility again.
        binding.loadingPlaceholder.visibility = View.GONE
    }

    /**
     * 渲染广告
     *
     * 清理旧的广告View，隐藏加载状态，并把广告实例展示到广告容器中。
     *
     * @param drawerAd 广告实例
     */
    fun renderAd(drawerAd: DrawerInfoAd) {
        LOG.d(TAG, "renderAd: drawerAd=${drawerAd.id}, adView=${drawerAd.adView}")

        // 清理旧的广告View
        currentAdView?.let { adView ->
            UIUtils.removeFromParent(adView)
            currentAdView = null
        }

        // 隐藏加载状态
        binding.loadingPlaceholder.visibility = View.GONE

        // 渲染广告
        drawerAd.display(binding.adContainer)
        // 保存当前广告View引用（用于 onViewRecycled 清理）
        currentAdView = drawerAd.adView
    }

    /**
     * 刷新广告View
     *
     * 兼容旧架构：通过 getAdView 获取View并放入广告容器。
     */
    fun updateAdView() {
        LOG.d(TAG, "updateAdView (旧架构兼容)")

        // This uses the holder's live adapter position, not boundPosition, and does nothing when
        // the holder has no position.
        val position = bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return

        val adView = adViewProvider?.getAdView(position)
        // If the provider has no View, the holder is left unchanged, placeholder included.
        if (adView != null) {
            // 先移除旧View
            currentAdView?.let { UIUtils.removeFromParent(it) }
            currentAdView = adView

            // 添加新View
            binding.adContainer.removeAllViews()
            binding.adContainer.addView(adView)
            binding.loadingPlaceholder.visibility = View.GONE
        }
    }
}
