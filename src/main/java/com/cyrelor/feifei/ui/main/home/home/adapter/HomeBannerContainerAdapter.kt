/*
 * Shows a whole banner carousel as the single row of an outer RecyclerView, keeping one mixed list
 * of activity, ad and movie entries. The show, remove and update methods edit that list and then
 * notify row 0. The bound holder then copies the list into an inner HomeBannerAdapter on a
 * ViewPager2 and returns to page 0 shortly after. A scroll payload skips the data and only
 * advances the pager one page, wrapping around at the end. The pager adapter, tab dots and page
 * callback are set up on a holder's first bind.
 */
package com.cyrelor.feifei.ui.main.home.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.ItemHomeBannerBinding
import com.cyrelor.feifei.ui.main.home.home.HomeBannerItem
import com.cyrelor.feifei.ui.movie.MovieAdapterCallback
import com.cyrelor.repository.db.entities.MovieEntity
import com.cyrelor.repository.network.api.model.movie.BannerActivityInfo
import com.cyrelor.utils.LOG

/**
 * The three callbacks are handed unchanged to each holder this adapter creates.
 */
class HomeBannerContainerAdapter(
    private val movieAdapterCallback: MovieAdapterCallback,
    private val onPageChangeCallback: ViewPager2.OnPageChangeCallback,
    private val onBannerActivityClick: (BannerActivityInfo) -> Unit,
) : RecyclerView.Adapter<HomeBannerContainerAdapter.HomeBannerViewHolder>() {
    companion object {
        private const val PAYLOAD_DATA_CHANGE = 1
        private const val PAYLOAD_SCROLL = 2
    }

    /**
     * The methods below keep the order activity entry first, then the ad, then movies appended at
     * the end.
     */
    private val banners = mutableListOf<HomeBannerItem>()

    /**
     * 以布局资源的ID作为 item id
     */
    override fun getItemId(position: Int) = R.layout.item_home_banner.toLong()

    /**
     * The payload overload below does not call this one, so all binding happens there.
     */
    override fun onBindViewHolder(holder: HomeBannerViewHolder, position: Int) {
    }

    fun removeBannerAd() {
        // Notifying without a payload makes the payload list empty, which triggers a full rebind.
        banners.removeIf { it is HomeBannerItem.Ad }
        // 只刷新container本身（Container中只有一个item）
        notifyItemChanged(0)
    }

    fun scrollToNext() {
        notifyItemChanged(0, PAYLOAD_SCROLL)
    }

    fun showBannerActivity(info: BannerActivityInfo?) {
        // removeIf returns true when an old activity entry was removed, so a cleared entry still
        // counts as a change.
        val isDataExist = banners.removeIf { it is HomeBannerItem.ActivityInfo }
        if (info != null) {
            banners.add(0, HomeBannerItem.ActivityInfo(info))
        }

        // Refreshes whenever the activity entry is added, replaced or cleared; does nothing when
        // there was none and none is given.
        if (isDataExist || info != null) {
            notifyItemChanged(0, PAYLOAD_DATA_CHANGE)
        }
    }

    fun showBannerAd(adView: View) {
        // 移除旧广告
        banners.removeIf { it is HomeBannerItem.Ad }

        // 确定插入位置：在活动信息之后
        val insertPosition = banners.indexOfFirst { it is HomeBannerItem.ActivityInfo }
        // With [ActivityInfo, Movie] the index is 0 and the ad goes to 1. With no activity entry
        // it goes to 0.
        val position = if (insertPosition == -1) 0 else insertPosition + 1

        // 在正确位置添加新广告
        banners.add(position, HomeBannerItem.Ad(position, adView))
        notifyItemChanged(0, PAYLOAD_DATA_CHANGE)
    }

    fun updateBanner(list: List<MovieEntity>?) {
        banners.removeIf { it is HomeBannerItem.Movie }
        // A null or empty list just clears the movies, and the row is still refreshed.
        if (!list.isNullOrEmpty()) {
            banners.addAll(list.map { HomeBannerItem.Movie(it) })
        }
        notifyItemChanged(0, PAYLOAD_DATA_CHANGE)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeBannerViewHolder {
        val binding = ItemHomeBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        LOG.d("HomeBanner", "onCreateViewHolder")
        return HomeBannerViewHolder(binding, movieAdapterCallback, onPageChangeCallback, onBannerActivityClick)
    }

    override fun onBindViewHolder(holder: HomeBannerViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            // 完整刷新：刷新整个列表
            holder.bind(banners.toList())
        } else {
            // Payloads can arrive merged. Each data payload rebinds and each scroll payload
            // advances one page, in the order received.
            payloads.forEach { payload ->
                when (payload) {
                    PAYLOAD_SCROLL -> {
                        // 轻量级刷新：执行轮播逻辑
                        holder.scrollToNext()
                    }

                    else -> {
                        // toList hands the inner adapter a copy, so later edits to banners do not
                        // change what it holds.
                        holder.bind(banners.toList())
                    }
                }
            }
        }
    }

    override fun getItemCount() = 1 // 只有一个item，内含 HomeBannerAdapter

    /**
     * 布局为 TabLayout 圆点 + ViewPager 轮播
     */
    class HomeBannerViewHolder(
        private val binding: ItemHomeBannerBinding,
        private val movieAdapterCallback: MovieAdapterCallback,
        private val onPageChangeCallback: ViewPager2.OnPageChangeCallback,
        private val onBannerActivityClick: (BannerActivityInfo) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(data: List<HomeBannerItem>) {
            // Setup runs only while the pager has no adapter, so the page callback is registered
            // at most once per holder.
            if (binding.viewPager.adapter == null) {
                val adapter = HomeBannerAdapter(movieAdapterCallback, onBannerActivityClick)
                binding.viewPager.adapter = adapter

                // 关联TabLayout
                TabLayoutMediator(binding.tabLayout, binding.viewPager) { _, _ ->
                    /* 如果你只有 圆点效果, 但又不跳转, 则什么都 不实现即可 */
                }.attach()

                // 注册回调
                binding.viewPager.registerOnPageChangeCallback(onPageChangeCallback)
            }
            LOG.d("HomeBanner", "HomeBannerViewHolder bind and submit List ")
            submitList(data)
        }

        fun scrollToNext() {
            val currentItem = binding.viewPager.currentItem
            // With no adapter the count is taken as 1. For example, page 2 of 3 wraps to page 0.
            val itemCount = binding.viewPager.adapter?.itemCount ?: 1
            if (itemCount == 0) return
            val nextItem = (currentItem + 1) % itemCount
            binding.viewPager.setCurrentItem(nextItem, true)
        }

        fun submitList(data: List<HomeBannerItem>) {
            // 更新数据
            (binding.viewPager.adapter as? HomeBannerAdapter)?.submitList(data)
            // 延迟50毫秒后回到第一页
            binding.viewPager.postDelayed({
                // This runs 50 ms after the submit, so every bind, including each data change,
                // returns the carousel to its first page.
                binding.viewPager.setCurrentItem(0)
            }, 50)
        }

    }
}
