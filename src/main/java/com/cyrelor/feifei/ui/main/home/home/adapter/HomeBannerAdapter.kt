/*
 * Shows a home banner list holding three kinds of item: movies, ads and activities. The list type
 * is HomeBannerItem. Each item is sorted into a view type, and each view type gets its own holder.
 * The DiffUtil callback decides which items changed. When only a movie's collected flag flips, the
 * callback sends a payload, so the movie holder applies a small update through onPayload instead
 * of doing a full rebind. Clicks go to the callback or lambda passed into the constructor.
 */
package com.cyrelor.feifei.ui.main.home.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.databinding.ItemBannerAdBinding
import com.cyrelor.feifei.databinding.ItemMovieBannerBinding
import com.cyrelor.feifei.ui.main.home.home.HomeBannerItem
import com.cyrelor.feifei.ui.movie.BaseMovieViewHolder
import com.cyrelor.feifei.ui.movie.MovieAdapterCallback
import com.cyrelor.feifei.utils.UIUtils
import com.cyrelor.feifei.utils.gone
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.feifei.utils.image.GlideUtil
import com.cyrelor.repository.db.entities.MovieEntity
import com.cyrelor.repository.network.api.model.movie.BannerActivityInfo

class HomeBannerAdapter(
    private val movieAdapterCallback: MovieAdapterCallback,
    private val onBannerActivityClick: (BannerActivityInfo) -> Unit,
) : ListAdapter<HomeBannerItem, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        /**
         * These values are returned by getItemViewType and read back in onCreateViewHolder to
         * choose the layout and the holder class.
         */
        private const val VIEW_TYPE_ACTIVITY = 0
        private const val VIEW_TYPE_AD = 1
        private const val VIEW_TYPE_ITEM = 2

        private val diffCallback = object : DiffUtil.ItemCallback<HomeBannerItem>() {
            override fun areItemsTheSame(
                oldItem: HomeBannerItem,
                newItem: HomeBannerItem,
            ): Boolean {
                // Two items match only when they are the same subtype and share a key. Ads use
                // position as the key; movies and activities use id. Items of different subtypes
                // never match.
                return oldItem is HomeBannerItem.Ad && newItem is HomeBannerItem.Ad &&
                        oldItem.position == newItem.position ||
                        oldItem is HomeBannerItem.Movie && newItem is HomeBannerItem.Movie &&
                        oldItem.movie.id == newItem.movie.id ||
                        oldItem is HomeBannerItem.ActivityInfo && newItem is HomeBannerItem.ActivityInfo &&
                        oldItem.bannerActivityInfo.id == newItem.bannerActivityInfo.id
            }

            override fun areContentsTheSame(
                oldItem: HomeBannerItem,
                newItem: HomeBannerItem,
            ): Boolean {
                // For ads only the position is compared. An Ad with the same position but a
                // different adView is treated as unchanged and is not rebound.
                return oldItem is HomeBannerItem.Ad && newItem is HomeBannerItem.Ad &&
                        oldItem.position == newItem.position ||
                        oldItem is HomeBannerItem.Movie && newItem is HomeBannerItem.Movie &&
                        oldItem.movie == newItem.movie ||
                        oldItem is HomeBannerItem.ActivityInfo && newItem is HomeBannerItem.ActivityInfo &&
                        oldItem.bannerActivityInfo == newItem.bannerActivityInfo
            }

            // Returns 1 when two matching movies differ in collected, even if other fields also
            // differ. In every other case it falls back to super, which gives a full rebind.
            override fun getChangePayload(oldItem: HomeBannerItem, newItem: HomeBannerItem): Any? {
                return when {
                    oldItem is HomeBannerItem.Movie && newItem is HomeBannerItem.Movie &&
                            oldItem.movie.collected != newItem.movie.collected -> 1
                    else -> super.getChangePayload(oldItem, newItem)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // HomeBannerItem.Movie, like any subtype not listed here, falls into VIEW_TYPE_ITEM.
        return when (getItem(position)) {
            is HomeBannerItem.Ad -> VIEW_TYPE_AD
            is HomeBannerItem.ActivityInfo -> VIEW_TYPE_ACTIVITY
            else -> VIEW_TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // There is no else branch. If the holder and item do not pair up, nothing is bound and the
        // holder keeps its old content.
        when {
            holder is BaseMovieViewHolder && item is HomeBannerItem.Movie ->
                holder.bind(item.movie, movieAdapterCallback)

            holder is BannerAdViewHolder && item is HomeBannerItem.Ad ->
                holder.bind(item.adView)

            holder is BannerActivityViewHolder && item is HomeBannerItem.ActivityInfo ->
                holder.bind(item.bannerActivityInfo, onBannerActivityClick)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_AD -> {
                val binding = ItemBannerAdBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
                BannerAdViewHolder(binding)
            }

            // Activities reuse the movie banner layout but get their own holder. That lets bind
            // hide the play button without affecting movie banners.
            VIEW_TYPE_ACTIVITY -> {
                val binding = ItemMovieBannerBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
                BannerActivityViewHolder(binding)
            }

            else -> {
                val binding = ItemMovieBannerBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
                BannerViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        if (payloads.isEmpty()) {
            // With no payloads, the base adapter sends the call on to the two-argument
            // onBindViewHolder, which does the full bind.
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val item = getItem(position)
            // The loop runs once per payload. For non-movie holders, each pass repeats a full
            // bind.
            for (payload in payloads) {
                if (holder is BaseMovieViewHolder && item is HomeBannerItem.Movie) {
                    holder.onPayload(item.movie, movieAdapterCallback, payload)
                } else {
                    super.onBindViewHolder(holder, position, payloads)
                }
            }
        }
    }

    class BannerViewHolder(private val binding: ItemMovieBannerBinding) :
        BaseMovieViewHolder(binding.root) {

        override fun bind(entity: MovieEntity?, callback: MovieAdapterCallback) {
            // A null entity returns early. The cover and the click listener from the previous bind
            // stay in place.
            val entity1 = entity ?: return
            GlideUtil.loadLiner(binding.movieCover, entity1.hCover, binding.movieCover)
            binding.root.onThrottleClick {
                callback.onMovieItemClick(entity1)
            }
        }
    }

    class BannerAdViewHolder(private val binding: ItemBannerAdBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(ad: View) {
            // Clears the container and detaches the ad from any earlier parent before adding it. A
            // view that still has a parent cannot be added to another one.
            binding.root.removeAllViews()
            UIUtils.removeFromParent(ad)
            binding.root.addView(ad)
        }
    }

    class BannerActivityViewHolder(private val binding: ItemMovieBannerBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            bannerActivityInfo: BannerActivityInfo,
            onBannerActivityClick: (BannerActivityInfo) -> Unit,
        ) {
            // The layout is shared with movie banners, so the play button is hidden for
            // activities. It is never shown again, because these holders are used only for the
            // activity view type.
            binding.btnPlay.gone() // 隐藏播放按钮
            GlideUtil.loadLiner(binding.movieCover, bannerActivityInfo.coverUrl, binding.movieCover)
            binding.root.onThrottleClick {
                onBannerActivityClick(bannerActivityInfo)
            }
        }
    }
}
