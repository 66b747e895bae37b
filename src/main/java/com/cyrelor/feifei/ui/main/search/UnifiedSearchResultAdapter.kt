/*
 * Shows paged search results, movies or short dramas, as list rows with cover, title, description,
 * rating and a favorite button, and passes play, row and favorite clicks to the callback. A
 * favorite change is sent with updateFavoriteStatus(position, isFavorite), which posts a
 * PayloadSearchResultFavorite through notifyItemChanged. The payload overload of onBindViewHolder
 * then redraws only the favorite button from a copy of the item. A change without payloads goes
 * through the full bind in the view holder.
 */
package com.cyrelor.feifei.ui.main.search

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.ItemMovieSearchBinding
import com.cyrelor.feifei.utils.image.GlideUtil
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.repository.network.api.model.search.SearchResultItem

/**
 * 统一搜索结果适配器
 */
class UnifiedSearchResultAdapter(
    private val callback: UnifiedSearchResultCallback,
) : PagingDataAdapter<SearchResultItem, UnifiedSearchResultAdapter.UnifiedSearchResultViewHolder>(
    UnifiedSearchResultAdapter.UnifiedSearchResultDiffCallback()
) {

    /**
     * Rows match only when both id and type are equal, so a movie and a short drama with the same
     * id are separate rows.
     */
    class UnifiedSearchResultDiffCallback : DiffUtil.ItemCallback<SearchResultItem>() {
        override fun areItemsTheSame(oldItem: SearchResultItem, newItem: SearchResultItem): Boolean {
            return oldItem.id == newItem.id && oldItem.type == newItem.type
        }

        override fun areContentsTheSame(oldItem: SearchResultItem, newItem: SearchResultItem): Boolean {
            // Any difference under the item's equals makes DiffUtil rebind the row.
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnifiedSearchResultViewHolder {
        val binding = ItemMovieSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UnifiedSearchResultViewHolder(binding)
    }

    override fun onBindViewHolder(holder: UnifiedSearchResultViewHolder, position: Int) {
        // getItem can return null for a placeholder, and bind then returns without touching the
        // views.
        val item = getItem(position)
        holder.bind(item, callback, position)
    }

    override fun onBindViewHolder(holder: UnifiedSearchResultViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            val item = getItem(position) ?: return
            // The copy with the new isCollected exists only for this redraw. The paged list keeps
            // the old value, so a later full bind shows the original state unless the data is
            // reloaded.
            payloads.forEach { payload ->
                when (payload) {
                    is PayloadSearchResultFavorite -> holder.updateFavoriteStatus(
                        item.copy(isCollected = payload.isFavorite),
                        callback
                    )
                }
            }
        } else {
            // With no payloads, the default implementation calls the two-argument
            // onBindViewHolder, which does a full bind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    fun updateFavoriteStatus(position: Int, isFavorite: Boolean) {
        // Positions outside 0 until itemCount are ignored, for example a stale position after the
        // list has shrunk.
        if (position >= 0 && position < itemCount) {
            notifyItemChanged(position, PayloadSearchResultFavorite(isFavorite))
        }
    }

    class UnifiedSearchResultViewHolder(val binding: ItemMovieSearchBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The position given here is captured by the favorite click listener below, so it stays
         * fixed at bind time.
         */
        fun bind(item: SearchResultItem?, callback: UnifiedSearchResultCallback, position: Int) {
            item ?: return
            
            Log.d("UnifiedSearchResultAdapter", "绑定统一搜索结果: id=${item.id}, type='${item.type}', title='${item.title}', cover='${item.cover}', totalEpisodes=${item.totalEpisodes}, isCollected=${item.isCollected}")
            
            val cover = item.getCoverUrl()
            // The cover is loaded only for non-empty URLs beginning with "http"; otherwise it is cleared.
            if (cover.isNotEmpty() && cover.startsWith("http")) {
                GlideUtil.loadListSmall(binding.movieCover, cover, binding.movieCover)
            } else {
                // Clearing first cancels any earlier Glide load for the recycled view, so an old
                // cover cannot appear later.
                Glide.with(binding.movieCover).clear(binding.movieCover)
                binding.movieCover.setImageDrawable(null)
            }
            binding.movieName.text = item.title
            
            // 构建描述文本
            val descBuilder = StringBuilder()
            // For example, a movie with country "美国" and 12 episodes gives "美国·电影| 12集全". A short
            // drama with a null category gives "短剧| 12集全".
            if (item.isMovie()) {
                // 电影显示地区
                item.country?.let { descBuilder.append("$it·") }
                descBuilder.append("电影")
            } else {
                // 短剧显示分类
                item.category?.let { descBuilder.append("$it·") }
                descBuilder.append("短剧")
            }
            descBuilder.append("| ${item.totalEpisodes}集全")
            binding.textMovieDesc.text = descBuilder.toString()
            
            binding.movieScore.text = item.rating.toString()
            binding.btnFavorite.setText(if (item.isCollected) R.string.text_collected else R.string.text_collect)
            // When collected, the 0 removes the left icon. Otherwise the black collect icon is
            // shown.
            binding.btnFavorite.setCompoundDrawablesWithIntrinsicBounds(
                if (item.isCollected) 0 else R.drawable.icon_collect_black,
                0,
                0,
                0
            )
            
            // 添加播放按钮点击事件
            binding.btnPlay.onThrottleClick {
                Log.d("UnifiedSearchResultAdapter", "点击播放: ${item.title} (${item.type})")
                callback.onSearchResultPlayClick(item)
            }
            
            // 整个项目的点击事件
            binding.root.onThrottleClick {
                Log.d("UnifiedSearchResultAdapter", "点击项目: ${item.title} (${item.type})")
                callback.onSearchResultItemClick(item)
            }
            
            binding.btnFavorite.onThrottleClick {
                Log.d("UnifiedSearchResultAdapter", "点击收藏: ${item.title} (${item.type})")
                callback.onSearchResultCollectClick(item, position)
            }
        }

        fun updateFavoriteStatus(item: SearchResultItem?, callback: UnifiedSearchResultCallback) {
            item ?: return
            binding.btnFavorite.setText(if (item.isCollected) R.string.text_collected else R.string.text_collect)
            binding.btnFavorite.setCompoundDrawablesWithIntrinsicBounds(
                if (item.isCollected) 0 else R.drawable.icon_collect_black,
                0,
                0,
                0
            )
            // This replaces the listener from bind. The click then passes the updated copy and the
            // holder's adapter position at the moment of the click.
            binding.btnFavorite.onThrottleClick {
                callback.onSearchResultCollectClick(item, bindingAdapterPosition)
            }
        }
    }
}
